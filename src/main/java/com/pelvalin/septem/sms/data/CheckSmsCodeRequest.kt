/*
 * Moshi-mapped request body carrying number and code under JSON keys of those names.
 */
package com.pelvalin.septem.sms.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckSmsCodeRequest(
    @Json(name = "number") val number: String,
    @Json(name = "code") val code: String
)
