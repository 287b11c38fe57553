/*
 * Model for a response whose "bank_accounts" array, possibly null, maps to bankAccounts through a
 * Moshi-generated adapter.
 */
package com.pelvalin.septem.model.responses

import com.pelvalin.septem.model.types.BankAccount
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankAccountsResponse(
    @Json(name = "bank_accounts")
    val bankAccounts: List<BankAccount>?
)
