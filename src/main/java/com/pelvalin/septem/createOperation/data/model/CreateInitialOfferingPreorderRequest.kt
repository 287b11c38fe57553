/*
 * Request body with an integer account id and an integer volume, serialized under the keys
 * account_id and volume.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateInitialOfferingPreorderRequest(
  @param:Json(name = "account_id")
  val accountId: Int,
  @param:Json(name = "volume")
  val volume: Int,
)
