/*
 * Loads an idea for an account from the API and maps the single response into an IdeaInfoEntity.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.ideaInfo.data.IdeaInfoResponse
import io.reactivex.Observable
import javax.inject.Inject

class IdeaInfoOrderingUseCase @Inject constructor(
    private val api: SeptemApi
) {
    operator fun invoke(ideaId: Int, accountId: Int): Observable<IdeaInfoEntity> {
        return ideaInfo(ideaId, accountId)
    }

    private fun ideaInfo(ideaId: Int, accountId: Int): Observable<IdeaInfoEntity> {
        return api.idea(ideaId, accountId).toObservable().map(::mapIdeaInfo)
    }

    /**
     * Copies fields one to one, except that bestPrice comes from lowOffer and rating from
     * septemCreditRating. A missing clear bid percent becomes 0.0, so it looks the same as a real
     * zero.
     */
    private fun mapIdeaInfo(idea: IdeaInfoResponse): IdeaInfoEntity {
        return with(idea) {
            IdeaInfoEntity(
                securityId = securityId,
                name = name,
                isin = isin,
                bestPrice = lowOffer,
                offerPrice = offerPrice,
                bidPrice = bidPrice,
                clearOfferPricePercent = clearOfferPricePercent,
                clearBidPricePercent = clearBidPricePercent ?: 0.0,
                rating = septemCreditRating
            )
        }
    }
}
