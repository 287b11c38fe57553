/*
 * Sends an account-closing request that carries the SMS code and, once the API call completes,
 * invalidates the accounts repository so that later reads no longer use the stale list.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.CloseAccountRequest
import com.pelvalin.septem.api.SeptemApi
import io.reactivex.Observable
import javax.inject.Inject

class AccountCloseUseCase @Inject constructor(
    private val api: SeptemApi,
    private val accounts: AccountsRepository
) {
    operator fun invoke(smsCode: String, accountId: Int): Observable<Any> {
        val request = CloseAccountRequest(smsCode = smsCode)

        // closeAccount only signals completion, so andThen emits one placeholder Any as the
        // success value; invalidate runs only on completion and is skipped on error.
        return api.closeAccount(accountId, request)
            .doOnComplete { accounts.invalidate() }
            .andThen(Observable.just(Any()))
    }
}
