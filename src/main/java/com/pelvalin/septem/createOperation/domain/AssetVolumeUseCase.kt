/*
 * Reports how many units an account holds of the asset linked to a given idea.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.assets.data.AssetsRepository
import io.reactivex.Observable
import javax.inject.Inject

class AssetVolumeUseCase @Inject constructor(private val assets: AssetsRepository) {
    operator fun invoke(accountId: Int, ideaId: Int): Observable<Int> {
        return assets.assets(accountId).map { assetsResponse ->
            val asset = assetsResponse.assetsInfo.assets.firstOrNull { it.ideaInfo?.id == ideaId }
            asset?.volume ?: 0
        }
    }
}
