/*
 * Requests the close-opportunity response for one account from the API and converts the call into
 * an Observable so that stream-based callers can consume it.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.CloseOpportunityResponse
import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import javax.inject.Inject

class AccountCloseOpportunityUseCase @Inject constructor(
    private val api: SeptemApi
){
    operator fun invoke(accountId: Int): Observable<CloseOpportunityResponse> =
        api.closeOpportunity(accountId).toObservable()
}
