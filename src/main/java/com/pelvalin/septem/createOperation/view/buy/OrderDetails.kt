/*
 * Carries the computed order state for the buy screen: raw amounts with their formatted text,
 * commissions, any price validation error, and whether Next is enabled.
 */
package com.pelvalin.septem.createOperation.view.buy

import com.pelvalin.septem.createOperation.view.Commission

data class OrderDetails(
    val rest: Double,
    val restFormatted: String,
    val total: Double,
    val totalFormatted: String,
    val commissions: List<Commission>,
    val price: Double,
    val myPriceInRubles: String,
    val clearOfferPrice: Double,
    val nextEnabled: Boolean,
    val priceValidateError: String?,
    val reserve: Boolean,
    val availableVolumeVisibility: Boolean,
    val ideaType: Int,
)
