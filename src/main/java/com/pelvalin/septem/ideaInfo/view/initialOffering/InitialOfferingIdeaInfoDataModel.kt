/*
 * Holds the account and filter flags and balances for the initial-offering idea screen, with
 * equality by value.
 */
package com.pelvalin.septem.ideaInfo.view.initialOffering

data class InitialOfferingIdeaInfoDataModel(
    val isDemoUser: Boolean,
    val filterLayoutVisibility: Boolean,
    val isFilterChecked: Boolean,
    val hasActiveAccounts: Boolean,
    val hasCashUsageNotConfirmed: Boolean,
    val accountsCount: Int,
    val accountType: Int,
    val allAccountsSummaryBalance: Double,
    val accountSummaryBalance: Double
)
