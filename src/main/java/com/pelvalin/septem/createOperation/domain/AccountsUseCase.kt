/*
 * Narrows each accounts emission from the repository to the accounts an operation can use: only
 * activated ones whose contract type is IIS or BO.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountStatus
import com.pelvalin.septem.accounts.domain.AccountType
import io.reactivex.Observable
import javax.inject.Inject

class AccountsUseCase @Inject constructor(private val repository: AccountsRepository) {

    operator fun invoke(): Observable<List<AccountsResponse.Account>> =
        repository.data().map {
            it.accounts
                .filter { it.status == AccountStatus.ACTIVATED.status }
                .filter { it.accountInfo.contractType in listOf(AccountType.IIS.type, AccountType.BO.type) }
        }

}
