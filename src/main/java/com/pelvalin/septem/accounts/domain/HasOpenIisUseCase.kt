/*
 * Emits, for each accounts snapshot from the repository, whether any account has the IIS contract
 * type and a status other than closed.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import io.reactivex.Observable
import javax.inject.Inject

class HasOpenIisUseCase @Inject constructor(private val accounts: AccountsRepository) {
    operator fun invoke(): Observable<Boolean> = accounts.data()
        .map {
            it.accounts.any { account ->
                val contract = account.accountInfo.contractType
                val status = account.status
                // Any status except CLOSED counts as open.
                contract == AccountType.IIS.type && status != AccountStatus.CLOSED.status
            }
        }
}
