/*
 * Defines a closed set of action values, each as a subclass of one sealed base. Payload-free
 * actions are singleton objects, and actions that need context are data classes carrying an
 * account id, an account, an opportunity item or plain numbers.
 */
package com.pelvalin.septem.main.view

import com.pelvalin.septem.accounts.view.Accounts
import com.pelvalin.septem.accounts.view.account.AccountOperationOpportunityItem

/**
 * Because the class is sealed, a `when` over it can be exhaustive, so any new subclass must be
 * handled in every such `when`.
 */
sealed class MainActionItem{
    /**
     * Object cases have no fields and are compared by identity.
     */
    object StartPndCheckService: MainActionItem()
    object PndBlockDialog: MainActionItem()
    object OpenAccountScreen: MainActionItem()
    /**
     * Data class cases compare by value, so two instances with the same accountId are equal.
     */
    data class OpenReceiptDataScreen(val accountId: Int): MainActionItem()
    object RenewPnd30Days: MainActionItem()
    object SmevPndError: MainActionItem()
    object SmevSuccess: MainActionItem()
    object SmevFail: MainActionItem()
    object EditProfileOpenForPndAnnuallyUpdate: MainActionItem()
    object EdoContractImmediate: MainActionItem()
    data class OpenSelectBankAccount(val account: Accounts.Account): MainActionItem()
    data class ShowAlertDialog(val message: Int, val positiveButtonText: Int): MainActionItem()
    data class ShowWithdrawWarningDialog(val days: Int, val isPositiveBalance: Boolean): MainActionItem()
    /**
     * Equality here needs both accountId and accountContractType to match.
     */
    data class ShowCloseAccountWarningScreen(val accountId: Int, val accountContractType: Int) : MainActionItem()
    data class ShowNegativeBalanceDialog(val accountId: Int): MainActionItem()
    data class ShowPositiveBalanceDialog(val account: Accounts.Account): MainActionItem()
    data class ShowAccountCloseOfferScreen(val accountId: Int): MainActionItem()
    data class ShowPreordersScreen(val accountId: Int): MainActionItem()
    data class ShowStrategyDescriptionScreen(val accountId: Int): MainActionItem()
    data class ShowOperationsHistoryActivity(val accountId: Int) : MainActionItem()
    data class ShowAccountInfoActivity(val accountId: Int): MainActionItem()
    data class ShowReportsScreen(val accountId: Int): MainActionItem()
    data class HaveExpectedPayments(val item: AccountOperationOpportunityItem): MainActionItem()
    /**
     * The tab-selection cases carry no payload.
     */
    object SelectedAssetsTab: MainActionItem()
    object SelectedIdeasTab: MainActionItem()
    object SelectedProfileTab: MainActionItem()

}
