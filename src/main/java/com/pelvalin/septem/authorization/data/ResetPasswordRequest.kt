package com.pelvalin.septem.authorization.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequest(
    @Json(name = "phone") val phone: String,
    @Json(name = "sms_code") val smsCode: String
)
