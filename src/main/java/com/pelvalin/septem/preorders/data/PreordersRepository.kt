/*
 * Fetches one page of an account's preorders through the API. preorders() stores accountId and
 * offset, then calls invalidate() before data(), even when both arguments are unchanged.
 */
package com.pelvalin.septem.preorders.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class PreordersRepository @Inject constructor(private val api: SeptemApi) :
    Repository<PreordersResponse>() {

    private var accountId: Int? = null
    private var offset: Int? = null

    /**
     * offset is checked before accountId, and if either is unset an error Single is returned
     * without calling the API.
     */
    override fun load(): Single<PreordersResponse> = offset
        ?.let { offset ->
            accountId
                ?.let { api.preorders(it, offset) }
                ?: Single.error(Error("accountId cannot be null"))
        }
        ?: Single.error(Error("Offset cannot be null"))

    fun preorders(accountId: Int, offset: Int): Observable<PreordersResponse> {
        this.accountId = accountId
        this.offset = offset
        invalidate()
        return data()
    }
}
