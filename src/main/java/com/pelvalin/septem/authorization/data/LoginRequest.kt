/*
 * Login and password written to JSON by Moshi under those same keys.
 */
package com.pelvalin.septem.authorization.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "login") val login: String,
    @Json(name = "password") val password: String
)
