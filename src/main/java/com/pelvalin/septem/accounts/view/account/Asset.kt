/*
 * One asset row ready for display; a null iconUrl shows the placeholder icon.
 */
package com.pelvalin.septem.accounts.view.account

data class Asset(
    val id: Int,
    val name: String,
    val totalValue: String,
    val iconIndicatorResource: Int,
    val income: String,
    val incomePercent: String,
    val iconUrl: String?
)
