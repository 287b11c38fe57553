package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Expected payment
 */
@JsonClass(generateAdapter = true)
class ExpectedPaymentResponse(
	/**
	 * Investment idea ID
	 */
	@field:Json(name = "idea_id")
	val ideaId: Int?,
	/**
	 * Payment amount
	 */
	@field:Json(name = "amount")
	val amount: Float,
	/**
	 * Payment volume
	 */
	@field:Json(name = "volume")
	val volume: Int,
	/**
	 * Asset ID of the payment
	 */
	@field:Json(name = "asset_id")
	val assetId: Int,
)
