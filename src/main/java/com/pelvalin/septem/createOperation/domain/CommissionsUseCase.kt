/*
 * Fetches the commission list for a planned buy or sale of an idea. A buy, including one from
 * assets, queries the API directly with the account, idea and volume. A sale first finds the asset
 * held for that idea among the account's assets, because the sale commission call takes an asset
 * id instead.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.model.responses.CommissionResponse
import io.reactivex.Observable
import javax.inject.Inject

class CommissionsUseCase @Inject constructor(private val api: SeptemApi,
                                             private val assets: AssetsRepository) {

    operator fun invoke(accountId: Int, ideaId: Int, volume: Int, mode: OperationMode) :
            Observable<List<CommissionResponse.Commission>> =
            when (mode) {
                OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> api.buyCommission(accountId, ideaId, volume)
                    .map { it.commissions }
                    .toObservable()
                OperationMode.SALE -> assets.assets(accountId)
                    .take(1)
                    .map { assetsResponse ->
                        assetsResponse.assetsInfo.assets.first { it.ideaInfo?.id == ideaId}
                    }
                    .switchMap {
                        api.saleCommission(it.assetId, volume)
                            .map {
                                it.commissions
                            }
                            .toObservable()
                    }
            }
}
