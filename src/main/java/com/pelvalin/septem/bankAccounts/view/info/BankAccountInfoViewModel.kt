/*
 * Exposes one bank account's display item and the screen's user actions as view outputs. At
 * construction it takes only the first repository emission, maps it through the mapper and routes
 * any failure, including an unknown id, to the error adapter. Navigation and menu clicks are
 * pushed into a subject that feeds the actions output.
 */
package com.pelvalin.septem.bankAccounts.view.info

import android.os.Bundle
import com.pelvalin.septem.accounts.view.account.AccountMenuItem
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class BankAccountInfoViewModel @Inject constructor(
        arguments: Bundle,
        repository: BankAccountsRepository,
        private val mapper: BankAccountInfoMapper,
        errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Bundle.getInt returns 0 when the key is absent. The property is read when the mapping runs,
     * not when the observable is built.
     */
    var bankAccountId: Int = arguments.getInt("BANK_ACCOUNT_ID_KEY")

    private val actions: RxViewOutput<BankAccountInfoActionItem> = RxViewOutput(this, true)
    private val actionsSource: PublishSubject<BankAccountInfoActionItem> = PublishSubject.create()

    private val bankAccount: RxViewOutput<BankAccountInfoItem> = RxViewOutput(this, true)

    init {
        actions.source(actionsSource, errorAdapter)

        // Because of take(1), later repository updates do not refresh the shown item.
        val locatedObservable = repository.data()
                .take(1)
                .map { bankAccountsResponse -> mapper.map(bankAccountsResponse, bankAccountId) }
        bankAccount.source(locatedObservable, errorAdapter)
    }

    fun navigationClicked() {
        actionsSource.onNext(BankAccountInfoActionItem.BackButtonClicked)
    }

    /**
     * Only the edit and delete items emit an action, each carrying the current id. Every other
     * menu item is ignored.
     */
    fun onMenuItemClicked(item: AccountMenuItem) {
        when (item) {
            AccountMenuItem.BANK_ACCOUNT_EDIT -> {
                actionsSource.onNext(BankAccountInfoActionItem.EditBankAccount(bankAccountId))
            }
            AccountMenuItem.BANK_ACCOUNT_DELETE -> {
                actionsSource.onNext(BankAccountInfoActionItem.DeleteBankAccount(bankAccountId))
            }
            else -> {
            }
        }
    }

    fun actions(): ViewOutput<BankAccountInfoActionItem> = actions.asOutput()

    fun bankAccount(): ViewOutput<BankAccountInfoItem> = bankAccount.asOutput()
}
