/*
 * Loads an asset's info by id and maps each emission to that asset's coupon list, sorted into a
 * fixed order.
 */
package com.pelvalin.septem.assets.domain

import com.pelvalin.septem.assets.data.AssetInfoRepository
import com.pelvalin.septem.assets.data.AssetInfoResponse
import io.reactivex.Observable
import java.time.LocalDate
import javax.inject.Inject

class CouponsUseCase @Inject constructor(private val assetInfo: AssetInfoRepository) {

    operator fun invoke(assetId: Int): Observable<List<AssetInfoResponse.Coupon>> =
        assetInfo.assetInfo(assetId)
            .map {
                // Orders by timePosition, then by ISO date, then by paymentType; LocalDate.parse
                // throws on a malformed date, which turns into an error on the stream.
                it.coupons.sortedWith(
                    compareBy<AssetInfoResponse.Coupon> { it.timePosition }
                        .thenBy { LocalDate.parse(it.date) }
                        .thenBy { it.paymentType }
                )
            }
}
