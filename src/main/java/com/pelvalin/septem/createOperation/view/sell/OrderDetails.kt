/*
 * Carries the sell order figures that OrderDetailsMapper.map builds, with each money amount beside
 * its ruble display string, plus the Next-button flag and the price error.
 */
package com.pelvalin.septem.createOperation.view.sell

import com.pelvalin.septem.createOperation.view.Commission

data class OrderDetails(
    val balance: Double,
    val balanceFormatted: String,
    val rest: Double,
    val restFormatted: String,
    val totalVolume: String,
    val commissions: List<Commission>,
    val totalPrice: Double,
    val totalPriceFormatted: String,
    val shortName: String,
    val price: Double,
    val myPriceInRubles: String,
    val isNextEnabled: Boolean,
    val clearBidPrice: Double,
    val priceValidateError: String?
)
