/*
 * Immutable idea snapshot with its name, ISIN, prices and clear price percents, plus a nullable
 * best price, a nullable deal date and a rating.
 */
package com.pelvalin.septem.createOperation.view.ordering

data class IdeaInfo(
    val name: String,
    val isin: String,
    val bestPrice: Double?,
    val offerPrice: Double,
    val bidPrice: Double,
    val dealDate: String?,
    val clearOfferPricePercent: Double,
    val clearBidPricePercent: Double,
    val rating: String
)
