/*
 * Holds the seven values of a preorder confirmation JSON object; each @Json name gives the wire
 * key, and generateAdapter makes Moshi use the paired adapter class.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePreorderConfirmResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "account_id") val accountId: Int,
    @Json(name = "valid_date") val validDate: String,
    @Json(name = "volume") val volume: Int,
    @Json(name = "type") val type: Int,
    @Json(name = "price") val price: Float,
    @Json(name = "isin") val isin: String,
)
