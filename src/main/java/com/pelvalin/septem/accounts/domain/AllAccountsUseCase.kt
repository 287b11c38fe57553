/*
 * Streams account snapshots that keep only ACTIVATED, BLOCKED_FOR_CHANGE_BALANCE and CLOSED
 * accounts, and copy leaves the response's other fields as they are.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.AccountsResponse
import io.reactivex.Observable
import javax.inject.Inject

class AllAccountsUseCase @Inject constructor(
    private val accounts: AccountsRepository
) {

    operator fun invoke(): Observable<AccountsResponse> {
        return accounts.data().map {
            // The allowed list is built again for each account checked; a status of 2 or an
            // unknown code such as 5 is dropped.
            it.copy(accounts = it.accounts.filter { it.status in listOf(
                AccountStatus.ACTIVATED.status,
                AccountStatus.BLOCKED_FOR_CHANGE_BALANCE.status,
                AccountStatus.CLOSED.status)
            })
        }
    }
}
