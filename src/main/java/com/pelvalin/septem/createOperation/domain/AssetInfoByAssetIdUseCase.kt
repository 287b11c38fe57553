/*
 * Finds one asset by its id among a given account's assets and emits it again on every repository
 * emission.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.assets.data.AssetsResponse
import io.reactivex.Observable
import javax.inject.Inject

class AssetInfoByAssetIdUseCase @Inject constructor(
    private val assets: AssetsRepository
) {
    operator fun invoke(assetId: Int, accountId: Int): Observable<AssetsResponse.AssetsInfo.AssetInfo> = assets.assets(accountId)
        .map { assetsResponse ->
            assetsResponse.assetsInfo.assets.first { it.assetId == assetId }
        }
}
