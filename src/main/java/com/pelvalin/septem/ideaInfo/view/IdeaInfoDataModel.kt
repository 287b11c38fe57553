/*
 * Holds screen state as value-compared fields: user and filter flags, account count and type, two
 * balances, and calculator parameters that may be null.
 */
package com.pelvalin.septem.ideaInfo.view

data class IdeaInfoDataModel(
    val isDemoUser: Boolean,
    val filterLayoutVisibility: Boolean,
    val isFilterChecked: Boolean,
    val hasActiveAccounts: Boolean,
    val hasCashUsageNotConfirmed: Boolean,
    val accountsCount: Int,
    val accountType: Int,
    val allAccountsSummaryBalance: Double,
    val accountSummaryBalance: Double,
    val calculatorData: CalculatorParameters?
)
