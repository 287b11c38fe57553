/*
 * Pairs an SMS code string with the integer sms_id it refers to, serialized under snake_case keys.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreatePreorderConfirmRequest(
  @param:Json(name = "sms_code")
  val smsCode: String,
  @param:Json(name = "sms_id")
  val smsId: Int,
)
