/*
 * Immutable display model for the accounts tab: a list of accounts, each carrying its own Summary
 * and contract Info, plus one top-level Summary.
 */
package com.pelvalin.septem.accounts.view.accounts

import androidx.annotation.DrawableRes

/**
 * Accounts tab data with the texts already formatted for display
 */
data class Accounts(
    val accounts: List<Account>,
    val summary: Summary
) {
    data class Account(
        val id: Int,
        val name: String,
        val status: Int,
        val summary: Summary,
        val info: Info
    ) {
        data class Info(
            val contractNumber: String,
            val contractType: Int,
            val contractDate: String,
            val fullName: String,
            val cashUsageConfirmed: Boolean,
        )
    }

    /**
     * Most amounts come both as a Double and as ready text. incomeYear has no text and its percent
     * may be null, while incomeTotalPercent is text only.
     */
    data class Summary(
        val balance: Double,
        val balanceFormatted: String,
        val totalValue: Double,
        val totalValueFormatted: String,
        val incomeTotal: Double,
        val incomeTotalFormatted: String,
        val incomeTotalPercent: String,
        val incomeYear: Double,
        val incomeYearPercent: Double?,
        val reserved: Double,
        val reservedFormatted: String,
        @DrawableRes val indicatorResource: Int
    )
}
