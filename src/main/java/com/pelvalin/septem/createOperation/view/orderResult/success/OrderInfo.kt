package com.pelvalin.septem.createOperation.view.orderResult.success

/**
 * Holds the texts for a successful order and whether to show the balance.
 */
data class OrderInfo(val title: String, val info: String, val balance: String, val balanceVisibility: Boolean)
