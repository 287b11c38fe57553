/*
 * Actions the info screen's view model sends to the fragment; edit and delete carry the account
 * id.
 */
package com.pelvalin.septem.bankAccounts.view.info

sealed class BankAccountInfoActionItem {
    data class EditBankAccount(val bankAccountId: Int) : BankAccountInfoActionItem()

    data class DeleteBankAccount(val bankAccountId: Int) : BankAccountInfoActionItem()

    object BackButtonClicked: BankAccountInfoActionItem()
}
