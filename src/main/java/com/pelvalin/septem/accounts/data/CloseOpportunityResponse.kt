/*
 * Holds a flag, a text and a list of expected payments, mapped to snake_case JSON keys by a
 * Moshi-generated adapter.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter throws if any of the three keys is missing or null, and skips unknown
 * keys.
 */
@JsonClass(generateAdapter = true)
class CloseOpportunityResponse(
	@field:Json(name = "opportunity_flag")
	val opportunityFlag: Boolean,
	@field:Json(name = "text")
	val text: String,
	@field:Json(name = "expected_payments")
	val expectedPayments: List<ExpectedPaymentResponse>,
)
