/*
 * Ids and account type used to pick and start a withdrawal screen.
 */
package com.pelvalin.septem.withdrawal.view

import com.pelvalin.septem.accounts.domain.AccountType

data class WithdrawalAction(
        val bankAccountId: Int,
        val accountId: Int,
        val accountType: AccountType
)
