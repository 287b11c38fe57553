/*
 * A card action is either a list of account menu items to show or a request to open one account's
 * receipt data screen.
 */
package com.pelvalin.septem.preorders.view.card

import com.pelvalin.septem.accounts.view.account.AccountMenuItem

sealed class InitialOfferingPreorderActionItem {

    data class MenuItems(val items: List<AccountMenuItem>) : InitialOfferingPreorderActionItem()

    data class OpenReceiptDataScreen(val accountId: Int) : InitialOfferingPreorderActionItem()
}
