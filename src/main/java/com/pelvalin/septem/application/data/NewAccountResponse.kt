/*
 * Moshi-generated adapter maps the snake_case JSON reply to a new-account request onto SMS id,
 * remaining attempts and resend interval.
 */
package com.pelvalin.septem.application.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewAccountResponse (

    @Json(name = "sms_id")
    val smsId: Int,
    @Json(name = "attempts_left")
    val attemptsLeft: Int,
    @Json(name = "sms_code_send_interval_seconds")
    val smsCodeSendIntervalSeconds: Int)
