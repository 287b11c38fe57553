/*
 * Display-ready account row: amounts are preformatted strings, with a closed flag and an indicator
 * drawable resource.
 */
package com.pelvalin.septem.accounts.view.account

import androidx.annotation.DrawableRes

data class Account(
    val isClosed: Boolean,
    @DrawableRes val iconIndicatorResource: Int,
    val total: String,
    val balance: String,
    val reserve: String,
    val income: String,
    val incomePercent: String,
)
