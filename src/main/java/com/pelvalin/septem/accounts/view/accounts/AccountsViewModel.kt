/*
 * Presents account data to the view. At construction it feeds the accounts output from the use
 * case stream, mapped through AccountsMapper, and both outputs are handed out read-only through
 * asOutput. Clicks are pushed as single-item sources, and invalidate reloads the repository and
 * then retries the accounts output.
 */
package com.pelvalin.septem.accounts.view.accounts

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.domain.AllAccountsUseCase
import io.reactivex.Observable
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AccountsViewModel @Inject constructor(
    private val accountsRepository: AccountsRepository,
    accountsUseCase: AllAccountsUseCase,
    mapper: AccountsMapper,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val accounts: RxViewOutput<Accounts>
    private val accountClicked: RxViewOutput<Accounts.Account>

    fun onAccountClick(account: Accounts.Account) {
        // Each click sets a new one-item source on the click output.
        accountClicked.source(Observable.just(account), errorAdapter)
    }

    fun accounts(): ViewOutput<Accounts> {
        return accounts.asOutput()
    }

    fun accountClicked(): ViewOutput<Accounts.Account> {
        return accountClicked.asOutput()
    }

    fun invalidate() {
        // The reload is requested before the retry, so the resubscribed use case stream comes
        // after it.
        accountsRepository.reload()
        accounts.retry()
    }

    init {
        accounts = RxViewOutput(this)
        accountClicked = RxViewOutput(this, true)
        accounts.source(accountsUseCase().map {
            mapper.accounts(it)
        }, errorAdapter)
    }

}
