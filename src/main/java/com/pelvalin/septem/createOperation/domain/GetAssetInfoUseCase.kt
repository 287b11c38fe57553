/*
 * Fetches one asset's details by id from the API and returns the single response as an observable.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.assets.data.AssetInfoResponse
import io.reactivex.Observable
import javax.inject.Inject

class GetAssetInfoUseCase @Inject constructor(
    private val api: SeptemApi
) {
    operator fun invoke(assetId: Int): Observable<AssetInfoResponse> {
        return api.assetInfo(assetId).toObservable()
    }
}
