/*
 * Starts the withdrawal screen that matches an account type. It passes both ids as intent extras
 * and slides the new screen in from the right.
 */
package com.pelvalin.septem.withdrawal.view

import android.app.Activity
import android.content.Intent
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import kotlin.jvm.JvmStatic

object WithdrawalNavigation {
    @JvmStatic
    fun navigateToWithdrawal(from: Activity, data: WithdrawalAction) {
        // IIS and IIS_DU accounts go to WithdrawTwoActivity, and every other type goes to
        // WithdrawOneActivity.
        val c = when (data.accountType) {
            AccountType.IIS,
            AccountType.IIS_DU -> {
                WithdrawTwoActivity::class.java
            }
            else -> {
                WithdrawOneActivity::class.java
            }
        }
        val intent = Intent(from, c).apply {
            putExtra(WithdrawExtras.BANK_ACCOUNT_ID_KEY, data.bankAccountId)
            putExtra(WithdrawExtras.ACCOUNT_ID_KEY, data.accountId)
        }
        with(from) {
            startActivity(intent)
            // This is called right after startActivity so the slide animation applies to this
            // transition.
            overridePendingTransition(
                    R.anim.animation_slide_in_right,
                    R.anim.animation_slide_out_left
            )
        }
    }
}
