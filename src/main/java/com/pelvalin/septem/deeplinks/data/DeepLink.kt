/*
 * A deep link URI plus a Long timestamp, with a Moshi-generated adapter.
 */
package com.pelvalin.septem.deeplinks.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeepLink(
    @Json(name = "uri") val uri: String,
    @Json(name = "savedTimeInMillis") val savedTimeInMillis: Long
)
