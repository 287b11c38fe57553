/*
 * Requests the termination notice for one account from the API and converts that call into an
 * Observable so that stream-based callers can consume it.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.TerminationNotice
import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import javax.inject.Inject

class AccountCloseOfferUseCase @Inject constructor(
    private val api: SeptemApi
){
    operator fun invoke(accountId: Int): Observable<TerminationNotice> =
        api.terminationNotice(accountId).toObservable()
}
