/*
 * Idea data used when ordering; best price, bid price and rating may be null.
 */
package com.pelvalin.septem.createOperation.domain

data class IdeaInfoEntity(
    val securityId: Int,
    val name: String,
    val isin: String,
    val bestPrice: Double?,
    val offerPrice: Double,
    val bidPrice: Double?,
    val clearOfferPricePercent: Double,
    val clearBidPricePercent: Double,
    val rating: String?
)
