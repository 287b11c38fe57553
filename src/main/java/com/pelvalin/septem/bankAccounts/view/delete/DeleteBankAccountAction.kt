/*
 * Two user actions that close the delete flow's success or error dialog.
 */
package com.pelvalin.septem.bankAccounts.view.delete

sealed class DeleteBankAccountAction {
    object CloseSuccessDialog : DeleteBankAccountAction()
    object CloseErrorDialog : DeleteBankAccountAction()
}
