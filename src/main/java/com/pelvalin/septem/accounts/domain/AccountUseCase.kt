/*
 * Looks up one account by id in the first snapshot the repository emits and completes after that
 * single result.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.AccountsResponse
import io.reactivex.Observable
import javax.inject.Inject

class AccountUseCase @Inject constructor(
    private val accounts: AccountsRepository
) {

    operator fun invoke(id: Int): Observable<AccountsResponse.Account>  {
        return accounts.data()
            .firstElement()
            .map {
                // first throws NoSuchElementException when no account has the id, so the returned
                // stream ends in error.
                it.accounts.first { it.id == id }
            }.toObservable()
    }
}
