/*
 * Builds the ordered list of menu entries to show for an account, given its type and the screen
 * mode. items picks a list by mode. The two activity modes hand off to per-type builders that
 * differ only in that the separate-activity list puts CREATE_ACCOUNT second. The preorder and
 * bank-account modes ignore the account type. The mapper holds no state.
 */
package com.pelvalin.septem.accounts.view.account

import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.domain.AccountType.*
import com.pelvalin.septem.accounts.view.account.AccountMenuItem.*

import javax.inject.Inject

class AccountMenuItemsMapper @Inject constructor() {

    /**
     * balanceLessOrZero only changes IIS lists in the two activity modes, and refillVisible only
     * matters in INITIAL_OFFERING_PREORDER mode.
     */
    fun items(
        accountType: AccountType,
        menuMode: MenuMode,
        balanceLessOrZero: Boolean,
        refillVisible: Boolean = false,
    ) = when (menuMode) {
        MenuMode.MAIN_ACTIVITY -> mainLogic(accountType, balanceLessOrZero)
        MenuMode.SEPARATE_ACTIVITY -> separateLogic(accountType, balanceLessOrZero)
        // With refillVisible true this gives [CANCEL_PREORDER, REFILL]; with false, only
        // CANCEL_PREORDER.
        MenuMode.INITIAL_OFFERING_PREORDER -> mutableListOf(
            CANCEL_PREORDER
        ).apply {
            if (refillVisible) add(REFILL)
        }
        MenuMode.BANK_ACCOUNT -> listOf(
            BANK_ACCOUNT_EDIT,
            BANK_ACCOUNT_DELETE
        )
    }

    private fun mainLogic(
        accountType: AccountType,
        balanceLessOrZero: Boolean
    ) = when (accountType) {
        // For IIS the last entry is CLOSE when the balance is zero or below, otherwise
        // WITHDRAWAL_AND_CLOSE; BO always lists WITHDRAWAL and CLOSE apart.
        IIS -> mutableListOf(
            REFILL,
            PREORDERS,
            OPERATIONS_HISTORY,
            INFO,
            REPORTS,
            if (balanceLessOrZero) CLOSE else WITHDRAWAL_AND_CLOSE
        )
        BO -> mutableListOf(
            REFILL,
            PREORDERS,
            OPERATIONS_HISTORY,
            INFO,
            REPORTS,
            WITHDRAWAL,
            CLOSE
        )
        // DU and IIS_DU share one list, and any other account type gets an empty menu.
        DU,
        IIS_DU -> mutableListOf(
            OPERATIONS_HISTORY,
            INFO,
            STRATEGY
        )
        else -> emptyList()
    }

    /**
     * Mirrors mainLogic, with CREATE_ACCOUNT added after REFILL for IIS and BO.
     */
    private fun separateLogic(
        accountType: AccountType,
        balanceLessOrZero: Boolean
    ) = when (accountType) {
        IIS -> mutableListOf(
            REFILL,
            CREATE_ACCOUNT,
            PREORDERS,
            OPERATIONS_HISTORY,
            INFO,
            REPORTS,
            if (balanceLessOrZero) CLOSE else WITHDRAWAL_AND_CLOSE
        )
        BO -> mutableListOf(
            REFILL,
            CREATE_ACCOUNT,
            PREORDERS,
            OPERATIONS_HISTORY,
            INFO,
            REPORTS,
            WITHDRAWAL,
            CLOSE,
        )
        IIS_DU,
        DU -> mutableListOf(
            OPERATIONS_HISTORY,
            INFO,
            STRATEGY
        )
        else -> emptyList()
    }
}
