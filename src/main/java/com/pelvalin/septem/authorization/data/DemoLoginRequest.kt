/*
 * Demo login request body, written to JSON as the phone and sms_code keys.
 */
package com.pelvalin.septem.authorization.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DemoLoginRequest(
    @Json(name = "phone") val phone: String,
    @Json(name = "sms_code") val smsCode: String
)
