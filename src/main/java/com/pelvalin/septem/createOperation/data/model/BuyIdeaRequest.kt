/*
 * Holds four non-null values that Moshi serializes under the snake_case JSON keys named by each
 * @Json annotation.
 */
package com.pelvalin.septem.createOperation.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyIdeaRequest(
    @Json(name = "account_id")
    val account_id: Int,
    @Json(name = "idea_id")
    val ideaId: Int,
    @Json(name = "volume")
    val volume: Int,
    @Json(name = "sms_code")
    val smsCode: String
)
