/*
 * An immutable pair of strings, bankRepresentationName and settlement, with data-class equality.
 */
package com.pelvalin.septem.bankAccounts.data

data class DeleteBankAccountCompletedItem(val bankRepresentationName: String, val settlement: String)
