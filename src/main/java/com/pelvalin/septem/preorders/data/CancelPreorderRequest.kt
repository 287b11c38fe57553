package com.pelvalin.septem.preorders.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds a single SMS code, which Moshi serializes under the JSON name sms_code.
 */
@JsonClass(generateAdapter = true)
data class CancelPreorderRequest(
    @Json(name = "sms_code") val smsCode: String
)
