/*
 * Holds one sell order's figures as an immutable record: account, idea and asset ids, prices,
 * volume, totals, balance and issuer details.
 */
package com.pelvalin.septem.createOperation.view.sell

data class CompletedData(
    val accountId: Int,
    val ideaId: Int,
    val assetId: Int,
    val offerPrice: Double,
    val bidPrice: Double,
    val ideaName: String,
    val isin: String,
    val issuerRating: Float,
    val volume: Int,
    val totalPrice: Double,
    val rest: Double,
    val mode: String,
    val balance: Double,
    val price: Double,
    val clearBidPricePercent: Double
)
