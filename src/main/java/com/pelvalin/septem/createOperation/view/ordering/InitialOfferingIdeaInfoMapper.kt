/*
 * Converts an InitialOfferingIdeaInfoResponse into IdeaInfo, using the registration number as the
 * ISIN and the credit rating as the rating.
 */
package com.pelvalin.septem.createOperation.view.ordering

import com.pelvalin.septem.ideaInfo.data.InitialOfferingIdeaInfoResponse

import javax.inject.Inject

class InitialOfferingIdeaInfoMapper @Inject constructor() {

    /**
     * The face value, or 0.0 when it is null, becomes both the offer and the bid price. Both clear
     * percents are fixed at 100.0 and there is no best price.
     */
    fun map(idea: InitialOfferingIdeaInfoResponse) = IdeaInfo(
            name = idea.name,
            isin = idea.regNo,
            bestPrice = null,
            offerPrice = idea.faceValue ?: 0.0,
            bidPrice = idea.faceValue ?: 0.0,
            dealDate = idea.dealDate,
            clearOfferPricePercent = 100.0,
            clearBidPricePercent =  100.0,
            rating = idea.septemCreditRating
    )
}
