/*
 * Models the reply to an SMS code request as Moshi decodes it, mapping snake_case JSON keys onto
 * properties.
 */
package com.pelvalin.septem.sms.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails when err_code, message or attempts_left is missing, while absent
 * timeout keys become null through their defaults.
 */
@JsonClass(generateAdapter = true)
data class SMSCodeResponse(
    @Deprecated("Remove when there is will not be loaders")
    @param:Json(name = "err_code") val errCode: Int,
    @Deprecated("Remove when there is will not be loaders")
    @param:Json(name = "message") val message: String,
    @param:Json(name = "attempts_left") val attemptsLeft: Int,
    @param:Json(name = "timeout_seconds") val timeoutSeconds: Long? = null,
    @param:Json(name = "sms_code_send_interval_seconds") val smsCodeSendIntervalSeconds: Long? = null,
)
