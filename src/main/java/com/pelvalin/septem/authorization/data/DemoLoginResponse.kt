/*
 * Demo login response; the JSON key field is read into token.
 */
package com.pelvalin.septem.authorization.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DemoLoginResponse(
    @Json(name = "key") val token: String
)
