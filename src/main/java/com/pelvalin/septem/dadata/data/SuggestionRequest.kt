/*
 * Request body for the suggestions call: the required query text and an optional result count,
 * null by default.
 */
package com.pelvalin.septem.dadata.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionRequest(
    @Json(name = "query") val query: String,
    @Json(name = "count") val count: Int? = null,
)
