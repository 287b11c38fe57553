/*
 * One picker row: its account kind, icon resource, title and whether taps are honoured, which
 * defaults to true.
 */
package com.pelvalin.septem.accounts.view.openAccount

import androidx.annotation.DrawableRes
import com.pelvalin.septem.accounts.domain.AccountType

data class OpenAccountItem(
    val type: AccountType,
    @DrawableRes val icon: Int,
    val title: String,
    val enabled: Boolean = true
)
