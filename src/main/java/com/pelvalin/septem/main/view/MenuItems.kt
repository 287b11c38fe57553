/*
 * Holds the account menu entries, the subset shown disabled, and whether the add-account button
 * shows.
 */
package com.pelvalin.septem.main.view

import com.pelvalin.septem.accounts.view.account.AccountMenuItem

data class MenuItems(
    val allMenuItems: List<AccountMenuItem>,
    val disabledMenuItems: List<AccountMenuItem>,
    val addAccountButtonVisible: Boolean
)
