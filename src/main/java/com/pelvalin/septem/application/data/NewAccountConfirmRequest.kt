/*
 * Carries an SMS code and its id, serialized under JSON keys sms_code and sms_id.
 */
package com.pelvalin.septem.application.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewAccountConfirmRequest(
    @Json(name = "sms_code") val smsCode: String,
    @Json(name = "sms_id") val smsId: Int
)
