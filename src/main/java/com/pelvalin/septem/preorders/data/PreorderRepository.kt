/*
 * Loads a single preorder by id through the API. preorder() must run before any load, since load()
 * only reads the id that preorder() stores.
 */
package com.pelvalin.septem.preorders.data

import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class PreorderRepository @Inject constructor(private val api: SeptemApi) :
    Repository<PreordersResponse.Preorder>() {

    private var id: Int? = null

    override fun load(): Single<PreordersResponse.Preorder> = id
        ?.let { api.preorder(it) }
        ?: Single.error(Error("Id cannot be null"))

    fun preorder(id: Int): Observable<PreordersResponse.Preorder> {
        // The reset happens only when the id changes, so repeated calls for the same id return
        // data() without invalidating.
        if (this.id != id) {
            this.id = id
            invalidate()
        }
        return data()
    }
}
