/*
 * Builds IdeaInfo from either a domain IdeaInfoEntity or an AssetInfoResponse. Each overload fills
 * the fields its source lacks with fixed values: 0.0 for prices and percents, "0" for the rating,
 * and null for the deal date.
 */
package com.pelvalin.septem.createOperation.view.ordering

import com.pelvalin.septem.assets.data.AssetInfoResponse
import com.pelvalin.septem.createOperation.domain.IdeaInfoEntity

import javax.inject.Inject

class IdeaInfoMapper @Inject constructor() {

    /**
     * Copies the entity's best price as it is, null included. A null bid price becomes 0.0 and a
     * null rating becomes "0".
     */
    fun mapIdeaInfo(idea: IdeaInfoEntity) = IdeaInfo(
            name = idea.name,
            isin = idea.isin,
            bestPrice = idea.bestPrice,
            offerPrice = idea.offerPrice,
            bidPrice = idea.bidPrice ?: 0.0,
            dealDate = null,
            clearOfferPricePercent = idea.clearOfferPricePercent,
            clearBidPricePercent = idea.clearBidPricePercent,
            rating = idea.rating ?: "0"
    )

    /**
     * Uses the response's high bid as the best price and turns a null offer price into 0.0. The
     * bid price and both clear price percents are always 0.0.
     */
    fun mapIdeaInfo(response: AssetInfoResponse) = IdeaInfo(
            name = response.securityInfo.shortName,
            isin = response.securityInfo.isin,
            bestPrice = response.highBid,
            offerPrice = response.currentPricesInfo.offerPrice ?: 0.0,
            bidPrice = 0.0,
            dealDate = null,
            clearOfferPricePercent = 0.0,
            clearBidPricePercent = 0.0,
            rating =  response.securityInfo.rating ?: "0"
    )
}
