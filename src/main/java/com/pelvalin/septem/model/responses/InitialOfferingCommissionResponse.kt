/*
 * Holds the commission value read from a JSON object's "commission" field.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitialOfferingCommissionResponse(
    @Json(name = "commission")
    val commission: Double
)
