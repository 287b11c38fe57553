/*
 * Holds one required order_id string, read from the JSON key order_id.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SellAssetResponse(
  @Json(name = "order_id") val orderId: String,
)
