/*
 * Wraps a single non-null integer read from the JSON key id.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateInitialOfferingPreorderConfirmResponse(
    @Json(name = "id")
    val id: Int
)
