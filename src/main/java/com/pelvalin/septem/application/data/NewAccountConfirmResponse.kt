/*
 * Holds an integer account id, read from JSON key account_id.
 */
package com.pelvalin.septem.application.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewAccountConfirmResponse(
    @Json(name = "account_id") val accountId: Int
)
