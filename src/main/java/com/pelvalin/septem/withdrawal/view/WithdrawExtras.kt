/*
 * Intent extra keys that the withdrawal navigation writes for the started screen.
 */
package com.pelvalin.septem.withdrawal.view

object WithdrawExtras {
    const val BANK_ACCOUNT_ID_KEY = "bank_account_id"
    const val ACCOUNT_ID_KEY = "account_id"
}
