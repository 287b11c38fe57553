/*
 * Fetches asset info from SeptemApi for one asset id at a time. assetInfo stores the id and calls
 * reload only when the id differs from the stored one, then returns data(). load issues the API
 * call, or returns an error while no id is set.
 */
package com.pelvalin.septem.assets.data

import com.pelvalin.septem.api.SeptemApi

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

import ru.cylevik.architecture.data.Repository

class AssetInfoRepository @Inject constructor(private val api: SeptemApi) : Repository<AssetInfoResponse>() {

    private var assetId: Int? = null

    override fun load(): Single<AssetInfoResponse> {
        assetId?.let {
            return api.assetInfo(
                assetId = it
            )
        }
        return Single.error(Error("assetId is not set"))
    }

    fun assetInfo(assetId: Int): Observable<AssetInfoResponse> {
        if (this.assetId != assetId) {
            this.assetId = assetId
            reload()
        }
        return data()
    }

}
