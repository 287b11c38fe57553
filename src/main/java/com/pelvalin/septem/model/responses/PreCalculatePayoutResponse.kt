/*
 * Holds the account id, amount, commissions and taxes of a payout pre-calculation response, and
 * every field is required.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreCalculatePayoutResponse(

    @Json(name = "account_id")
    val accountId: Int,

    @Json(name = "amount")
    val amount: Double,

    @Json(name = "commissions")
    val commissions: Double,

    @Json(name = "taxes")
    val taxes: Double
)
