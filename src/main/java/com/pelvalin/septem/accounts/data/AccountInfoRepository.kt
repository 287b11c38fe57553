/*
 * Holds account info for one account id at a time, fetched through SeptemApi. load builds the
 * request from the stored accountId and returns an error until info has set it. info replaces the
 * id and calls invalidate only when it differs, then returns data().
 */
package com.pelvalin.septem.accounts.data

import com.pelvalin.septem.api.SeptemApi

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import ru.cylevik.architecture.data.Repository

class AccountInfoRepository @Inject constructor(private val api: SeptemApi) : Repository<AccountInfoResponse>() {

    private var accountId: Int? = null

    override fun load(): Single<AccountInfoResponse> {
        val id = accountId
        return if (id == null) Single.error(Error("AccountId is not set")) else api.accountInfo(id)
    }

    /**
     * Unlike description in AccountDescriptionRepository, a changed id calls invalidate instead of
     * reload. Calling info(7) twice leaves the state unchanged.
     */
    fun info(accountId: Int): Observable<AccountInfoResponse> {
        if (this.accountId == null || this.accountId != accountId) {
            this.accountId = accountId
            invalidate()
        }
        return data()
    }
}
