/*
 * Sends a withdrawal request confirmed by an SMS code. After the call completes, it invalidates
 * the accounts repository and then emits a single Any.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.model.requests.WithdrawalRequest
import io.reactivex.Observable
import javax.inject.Inject

class WithdrawUseCase @Inject constructor(
    private val api: SeptemApi,
    private val accounts: AccountsRepository
) {
    operator fun invoke(
        accountId: Int,
        amount: Double,
        bankAccountId: Int,
        smsCode: String
    ): Observable<Any> {
        val request = WithdrawalRequest(
            accountId,
            amount,
            bankAccountId,
            true,
            smsCode
        )
        // andThen subscribes only after completion, so the invalidation runs before the emission,
        // and an error skips both.
        return api.withdrawal(request)
            .doOnComplete { accounts.invalidate() }
            .andThen(Observable.just(Any()))
    }
}
