package com.pelvalin.septem.assets.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Wrapper for the entire API response body.
@JsonClass(generateAdapter = true)
data class AssetsResponse(
    @Json(name = "assets_info") val assetsInfo: AssetsInfo
) {
    // Main data container, holds all other objects and lists.
    @JsonClass(generateAdapter = true)
    data class AssetsInfo(
        @Json(name = "account_id") val accountId: Int,
        @Json(name = "account_info") val accountInfo: AccountInfo,
        @Json(name = "assets") val assets: List<AssetInfo>,
        @Json(name = "balance") val balance: Double
    ) {
        // Information about the user's contract.
        @JsonClass(generateAdapter = true)
        data class AccountInfo(
            @Json(name = "contract_number") val contractNumber: String,
            @Json(name = "contract_type") val contractType: Int,
            @Json(name = "contract_date") val contractDate: String,
            @Json(name = "full_name") val fullName: String
        )

        // Represents a single asset the user holds.
        @JsonClass(generateAdapter = true)
        data class AssetInfo(
            @Json(name = "asset_id") val assetId: Int,
            @Json(name = "idea_info") val ideaInfo: IdeaInfo?,
            @Json(name = "volume") val volume: Int,
            @Json(name = "avg_price") val avgPrice: Double,
            @Json(name = "current_yield") val currentYield: CurrentYield,
            @Json(name = "fin_result") val finResult: CurrentYield,
            @Json(name = "total_value") val totalValue: Double,
            @Json(name = "security_info") val securityInfo: SecurityInfo
        ) {
            // Value with an optional bid component, used for yield and financial result.
            @JsonClass(generateAdapter = true)
            data class CurrentYield(@Json(name = "bid") val bid: Double?)

            // Detailed information about the specific asset.
            @JsonClass(generateAdapter = true)
            data class IdeaInfo(
                @Json(name = "id") val id: Int,
                @Json(name = "isin") val isin: String,
                @Json(name = "name") val name: String,
                @Json(name = "clear_bid_price_percent") val clearBidPricePercent: Double,
                @Json(name = "clear_offer_price_percent") val clearOfferPricePercent: Double,
                @Json(name = "security_id") val securityId: Int,
                @Json(name = "bid_price") val bidPrice: Double,
                @Json(name = "offer_price") val offerPrice: Double,
                @Json(name = "offer_volume") val offerVolume: Long,
                @Json(name = "image_url") val imageUrl: String?
            )

            // General information about the security.
            @JsonClass(generateAdapter = true)
            data class SecurityInfo(
                @Json(name = "short_name") val shortName: String,
                @Json(name = "rating") val rating: String
            )
        }
    }
}
