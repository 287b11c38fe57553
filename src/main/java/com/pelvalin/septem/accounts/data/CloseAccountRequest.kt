package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request to close account
 */
@JsonClass(generateAdapter = true)
data class CloseAccountRequest(
	/**
	 * Received SMS code
	 */
	@param:Json(name = "sms_code")
	val smsCode: String,
)
