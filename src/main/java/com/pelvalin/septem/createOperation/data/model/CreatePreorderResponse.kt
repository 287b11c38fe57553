/*
 * Holds a preorder response's three required fields, each bound by @Json to its snake_case JSON
 * key.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePreorderResponse(
  @Json(name = "sms_id")
  val smsId: Int,

  @Json(name = "attempts_left")
  val attemptsLeft: Int,

  @Json(name = "sms_code_send_interval_seconds")
  val smsCodeSendIntervalSeconds: Long,
)
