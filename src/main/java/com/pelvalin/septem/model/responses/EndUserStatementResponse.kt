/*
 * Carries one required string mapped to the JSON key "body".
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EndUserStatementResponse(
        @Json(name = "body")
        val body: String
)
