/*
 * Streams account snapshots reduced to accounts whose status is ACTIVATED or
 * BLOCKED_FOR_CHANGE_BALANCE, and copy keeps the response's other fields unchanged.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.AccountsResponse
import io.reactivex.Observable
import javax.inject.Inject

class AccountsUseCase @Inject constructor(
    private val accounts: AccountsRepository
) {

    operator fun invoke(): Observable<AccountsResponse> {
        return accounts.data().map {
            it.copy(accounts = it.accounts.filter {
                // For example, accounts with statuses 1, 2, 3 and 4 leave only those with 1 and 4.
                listOf(AccountStatus.ACTIVATED.status,
                    AccountStatus.BLOCKED_FOR_CHANGE_BALANCE.status).contains(it.status)
            })
        }
    }
}
