/*
 * Describes one asset's server response as Moshi-mapped Kotlin data classes: a top-level class
 * holds identifiers, flags and prices, plus nested classes for security details, coupons, yields
 * and current income. Each @Json name maps a snake_case JSON key to its property. A non-null
 * property whose key is missing or null makes parsing throw, while nullable ones just become null.
 */
package com.pelvalin.septem.assets.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true has Moshi build each adapter at compile time. securityInfo,
 * incomeToRepaymentInfo, currentIncomeInfo and currentPricesInfo must be present, but
 * incomeToOfferInfo may be absent.
 */
@JsonClass(generateAdapter = true)
data class AssetInfoResponse(
    @Json(name = "asset_id") val assetId: Int,
    @Json(name = "idea_id") val ideaId: Int?,
    @Json(name = "buy_action_enabled") val buyActionEnabled: Boolean,
    @Json(name = "volume") val volume: Int?,

    @Json(name = "security_info") val securityInfo: SecurityInfo,

    @Json(name = "high_bid") val highBid: Double,
    @Json(name = "coupons") val coupons: List<Coupon>,

    @Json(name = "income_to_repayment_info") val incomeToRepaymentInfo: IncomeToRepaymentInfo,
    @Json(name = "income_to_offer_info") val incomeToOfferInfo: IncomeToOfferInfo?,

    @Json(name = "current_income_info") val currentIncomeInfo: CurrentIncomeInfo,
    @Json(name = "current_prices_info") val currentPricesInfo: CurrentPricesInfo
) {
    @JsonClass(generateAdapter = true)
    data class SecurityInfo(
        @Json(name = "id") val id: Int,
        @Json(name = "short_name") val shortName: String,
        @Json(name = "isin") val isin: String,
        @Json(name = "issuer_industry") val issuerIndustry: String?,
        @Json(name = "issuer_logo") val issuerLogo: String?,
        @Json(name = "rating") val rating: String?
    )

    /**
     * Every coupon field is non-null, so one coupon missing, say, percent_text fails the whole
     * AssetInfoResponse.
     */
    @JsonClass(generateAdapter = true)
    data class Coupon(
        @Json(name = "title") val title: String,
        @Json(name = "date") val date: String,
        @Json(name = "amount") val amount: Double,
        @Json(name = "percent_text") val percentText: String,
        @Json(name = "time_position") val timePosition: Int,
        @Json(name = "income_diagram_part") val incomeDiagramPart: Boolean,
        @Json(name = "payment_type") val paymentType: Int
    )

    /**
     * The object is required but all its members are nullable, so {} yields three nulls.
     */
    @JsonClass(generateAdapter = true)
    data class IncomeToRepaymentInfo(
        @Json(name = "amount") val amount: Double?,
        @Json(name = "yield_value") val yieldValue: Double?,
        @Json(name = "date_text") val dateText: String?
    )

    /**
     * These keys end in _offer, so they never match the repayment object's keys.
     */
    @JsonClass(generateAdapter = true)
    data class IncomeToOfferInfo(
        @Json(name = "amount_offer") val amountOffer: Double?,
        @Json(name = "yield_value_offer") val yieldValueOffer: Double?,
        @Json(name = "date_text_offer") val dateTextOffer: String?
    )

    /**
     * Only the next-payment pair may be null. The three totals must be numbers.
     */
    @JsonClass(generateAdapter = true)
    data class CurrentIncomeInfo(
        @Json(name = "amount") val amount: Double,
        @Json(name = "next_payment_amount") val nextPaymentAmount: Double?,
        @Json(name = "next_payment_date") val nextPaymentDate: String?,
        @Json(name = "investment_amount") val investmentAmount: Double,
        @Json(name = "present_value") val presentValue: Double
    )

    /**
     * The object is required, yet both prices inside may be null.
     */
    @JsonClass(generateAdapter = true)
    data class CurrentPricesInfo(
        @Json(name = "offer_price") val offerPrice: Double?,
        @Json(name = "asset_yield") val assetYield: Double?
    )
}
