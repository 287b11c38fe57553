/*
 * Holds one bank account's display-ready text plus its recent operations, each with a formatted
 * date and amount, an icon resource and a separator visibility value.
 */
package com.pelvalin.septem.bankAccounts.view.info

data class BankAccountInfoItem(
        val id: Int,
        val title: String,
        val bankRepresentationName: String,
        val bic: String,
        val correspondentAccount: String,
        val settlement: String,
        val purpose: String,
        val operations: List<Operation>
) {
    data class Operation(
            val date: String,
            val icon: Int,
            val description: String,
            val amount: String,
            val separatorVisibility: Int
    )
}
