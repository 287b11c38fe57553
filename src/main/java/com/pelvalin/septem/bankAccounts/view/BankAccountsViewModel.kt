/*
 * Turns the repository's bank account data into list items through the mapper and exposes them as
 * a read-only view output. Errors go through the injected error adapter. reloadBankAccounts only
 * asks the repository to reload, and new data then reaches observers through this same source.
 */
package com.pelvalin.septem.bankAccounts.view

import com.pelvalin.septem.bankAccounts.data.BankAccountsMapper
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class BankAccountsViewModel @Inject constructor(
    private val repo: BankAccountsRepository,
    errorAdapter: RxViewOutput.ErrorAdapter,
    mapper: BankAccountsMapper
) : RxViewModel() {

    fun reloadBankAccounts() {
        repo.reload()
    }

    private val items = RxViewOutput<List<BankAccountItem>>(this)

    /**
     * Must come after the items declaration, because Kotlin runs initializers in source order and
     * items would still be null here otherwise.
     */
    init {
        items.source(
            repo.data().map { mapper.map(it) },
            errorAdapter
        )
    }

    fun items(): ViewOutput<List<BankAccountItem>> {
        return items.asOutput()
    }

}
