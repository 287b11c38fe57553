/*
 * Holds the integer read from the bank_account_id key of a JSON response.
 */
package com.pelvalin.septem.bankAccounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewBankAccountResponse(@Json(name = "bank_account_id") val bankAccountId: Int)
