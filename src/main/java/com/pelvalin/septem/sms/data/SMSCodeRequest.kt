/*
 * Moshi-mapped request body with number and opType, the latter sent as op_type.
 */
package com.pelvalin.septem.sms.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SMSCodeRequest(
    @Json(name = "number") val number: String,
    @Json(name = "op_type") val opType: Int
)
