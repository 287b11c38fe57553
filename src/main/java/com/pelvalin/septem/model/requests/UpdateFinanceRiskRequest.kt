/*
 * Holds a string-keyed map of answers and an SMS code, mapped to the JSON keys answers and
 * sms_code.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateFinanceRiskRequest(
    @Json(name = "answers")
    val answers: Map<String, Any>,
    @Json(name = "sms_code")
    val smsCode: String
)
