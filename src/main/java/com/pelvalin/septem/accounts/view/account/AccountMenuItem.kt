/*
 * Lists the account menu actions, each with a numeric id and a title string resource. from maps an
 * id back to its constant and throws IllegalArgumentException for any other value, such as 13 or
 * -1.
 */
package com.pelvalin.septem.accounts.view.account

import androidx.annotation.StringRes
import com.pelvalin.septem.R

enum class AccountMenuItem(
    val id: Int,
    @StringRes
    val titleRes: Int
) {
    REFILL(0, R.string.account_menu_action_refill),
    CREATE_ACCOUNT(1, R.string.account_menu_action_open_account),
    OPERATIONS_HISTORY(2, R.string.account_menu_action_history),
    INFO(3, R.string.account_menu_action_info),
    REPORTS(4, R.string.account_menu_action_reports),
    WITHDRAWAL(5, R.string.account_menu_action_withdraw),
    CLOSE(6, R.string.account_menu_action_close),
    WITHDRAWAL_AND_CLOSE(7, R.string.account_menu_action_withdraw_and_close),
    STRATEGY(8, R.string.account_menu_action_strategy),
    PREORDERS(9, R.string.account_menu_action_orders),
    CANCEL_PREORDER(10, R.string.account_menu_action_cancel_preorder),
    BANK_ACCOUNT_EDIT(11, R.string.account_menu_action_bank_account_edit),
    BANK_ACCOUNT_DELETE(12, R.string.account_menu_action_bank_account_delete);

    companion object {
        @JvmStatic
        fun from(id: Int): AccountMenuItem =
            when (id) {
                REFILL.id -> REFILL
                CREATE_ACCOUNT.id -> CREATE_ACCOUNT
                OPERATIONS_HISTORY.id -> OPERATIONS_HISTORY
                INFO.id -> INFO
                REPORTS.id -> REPORTS
                WITHDRAWAL.id -> WITHDRAWAL
                CLOSE.id -> CLOSE
                WITHDRAWAL_AND_CLOSE.id -> WITHDRAWAL_AND_CLOSE
                STRATEGY.id -> STRATEGY
                PREORDERS.id -> PREORDERS
                CANCEL_PREORDER.id -> CANCEL_PREORDER
                BANK_ACCOUNT_EDIT.id -> BANK_ACCOUNT_EDIT
                BANK_ACCOUNT_DELETE.id -> BANK_ACCOUNT_DELETE
                else -> throw IllegalArgumentException("Unsupported account menu id")
            }
    }
}
