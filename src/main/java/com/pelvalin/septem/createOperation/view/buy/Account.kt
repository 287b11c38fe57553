/*
 * Holds one account for display, with its raw balance and preformatted text.
 */
package com.pelvalin.septem.createOperation.view.buy

data class Account(
    val id: Int,
    val name: String,
    val balance: Double,
    val balanceFormatted: String,
)
