/*
 * Holds the six values of a preorder creation JSON body; each @Json name gives the JSON key, and
 * price is a Double here while the confirm response reads a Float.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePreorderRequest(
    @Json(name = "valid_date") val validDate: String,
    @Json(name = "volume") val volume: Int,
    @Json(name = "type") val type: Int,
    @Json(name = "price") val price: Double,
    @Json(name = "account_id") val accountId: Int,
    @Json(name = "isin") val isin: String,
)
