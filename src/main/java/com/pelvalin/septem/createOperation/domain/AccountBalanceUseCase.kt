/*
 * Streams the balance of one account, recomputed from each accounts list the repository emits.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import io.reactivex.Observable
import javax.inject.Inject

class AccountBalanceUseCase @Inject constructor(private val accounts: AccountsRepository) {
    operator fun invoke(accountId: Int): Observable<Double> = accounts.data().
            map { accountsResponse ->
                accountsResponse.accounts.first { it.id == accountId }.summary.balance
            }
}
