/*
 * Holds the reply to creating a preorder: an SMS id, the attempts left and the resend interval in
 * seconds, each mapped to a snake_case JSON key.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateInitialOfferingPreorderResponse(
  @param:Json(name = "sms_id")
  val smsId: Int,
  @param:Json(name = "attempts_left")
  val attemptsLeft: Int,
  @param:Json(name = "sms_code_send_interval_seconds")
  val smsCodeSendIntervalSeconds: Long,
)
