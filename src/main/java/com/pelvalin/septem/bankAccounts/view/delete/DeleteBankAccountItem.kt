/*
 * Flat display fields for one bank account, filled by DeleteBankAccountMapper from a response
 * entry.
 */
package com.pelvalin.septem.bankAccounts.view.delete

data class DeleteBankAccountItem(
    val id: Int,
    val bankRepresentationName: String,
    val bic: String,
    val correspondentAccount: String,
    val settlement: String
)
