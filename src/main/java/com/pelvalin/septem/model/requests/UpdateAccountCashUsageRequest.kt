/*
 * Holds a cash-usage update request; the Json names give the snake_case keys its Moshi adapter
 * reads and writes.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAccountCashUsageRequest(
    @Json(name = "client_id") val clientId: Int,
    @Json(name = "sms_code") val smsCode: String,
    @Json(name = "updated_accounts") val updatedAccounts: List<List<Any>>,
)
