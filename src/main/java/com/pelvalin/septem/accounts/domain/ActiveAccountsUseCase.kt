/*
 * Streams each repository snapshot with the account list narrowed to ACTIVATED accounts, filtering
 * again on every emission, while copy keeps the response's other fields unchanged.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.AccountsResponse
import io.reactivex.Observable
import javax.inject.Inject

class ActiveAccountsUseCase @Inject constructor(
    private val repository: AccountsRepository
) {

    operator fun invoke(): Observable<AccountsResponse> {
        return repository.data().map {
            it.copy(accounts = it.accounts.filter { it.status == AccountStatus.ACTIVATED.status })
        }
    }
}
