/*
 * Moshi-mapped response with attemptsLeft, errCode and message, read from keys attempts_left,
 * err_code and message.
 */
package com.pelvalin.septem.sms.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckSmsCodeResponse(
    @Json(name = "attempts_left") val attemptsLeft: Int,
    @Json(name = "err_code") val errCode: Int,
    @Json(name = "message") val message: String
)
