/*
 * One bank account row for display: its id, name and settlement text.
 */
package com.pelvalin.septem.bankAccounts.view

data class BankAccountItem(
    val id: Int,
    val name: String,
    val settlement: String,
)
