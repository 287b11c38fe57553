package com.pelvalin.septem.authorization.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "key" fills token; status is compared with [ProfileStatus].
 */
@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "key") val token: String,
    @Json(name = "status") val status: Int = 0
)
