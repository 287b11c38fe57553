/*
 * Maps one JSON record to Kotlin through Moshi code generation, which builds an adapter for the
 * outer class and for each nested class. The next_coupon object and the credit_ratings array
 * therefore decode into NextCoupon and CreditRating instances in the same pass, and each
 * snake_case key is bound to its camelCase property by the Json annotations.
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each non-null property without a default is required: the generated adapter throws
 * JsonDataException when that key is missing or null, while nullable properties just become null.
 * Date fields stay as raw strings and are not parsed here.
 */
@JsonClass(generateAdapter = true)
data class IdeaInfoResponse(
    @Json(name = "id") val id: Int,
    @Json(name = "image_url") val imageUrl: String?,
    @Json(name = "offer_price") val offerPrice: Double,
    @Json(name = "clear_offer_price_percent") val clearOfferPricePercent: Double,
    @Json(name = "bid_price") val bidPrice: Double?,
    @Json(name = "clear_bid_price_percent") val clearBidPricePercent: Double?,
    @Json(name = "offer_volume") val offerVolume: Int,
    @Json(name = "description") val description: String?,
    @Json(name = "low_offer") val lowOffer: Double?,
    @Json(name = "isin") val isin: String,
    @Json(name = "accrued_interest") val accruedInterest: Double,
    @Json(name = "name") val name: String,
    @Json(name = "short_name") val shortName: String,
    @Json(name = "date_begin") val dateBegin: String?,
    @Json(name = "offer_date") val offerDate: String?,
    @Json(name = "repayment_date") val repaymentDate: String?,
    @Json(name = "face_value") val faceValue: Double,
    @Json(name = "issue_size") val issueSize: Int?,
    @Json(name = "next_coupon") val nextCoupon: NextCoupon?,
    @Json(name = "industry") val industry: String?,
    @Json(name = "septem_credit_rating") val septemCreditRating: String,
    @Json(name = "credit_ratings") val creditRatings: List<CreditRating>,
    @Json(name = "income") val income: Double,
    @Json(name = "yield") val yieldNoIis: Double?,
    @Json(name = "yield_iis") val yieldIis: Double?,
    @Json(name = "max_scale") val maxScale: Int,
    @Json(name = "max_second_scale") val maxSecondScale: Double,
    @Json(name = "category_text") val categoryText: String,
    @Json(name = "security_id") val securityId: Int,
) {
    // Only read when next_coupon is present and not null; then all six keys must be present and
    // non-null.
    @JsonClass(generateAdapter = true)
    data class NextCoupon(
        @Json(name = "payout_r") val payoutR: Double,
        @Json(name = "payout_p") val payoutP: Double,
        @Json(name = "payment_date") val paymentDate: String,
        @Json(name = "payment_number") val paymentNumber: Int,
        @Json(name = "payments_total") val paymentsTotal: Int,
        @Json(name = "coupons_count_in_current_year") val couponsCountInCurrentYear: Int,
    )

    // credit_ratings must be an array, possibly empty, and each element needs both agency and
    // rating strings.
    @JsonClass(generateAdapter = true)
    data class CreditRating(
        @Json(name = "agency") val agency: String,
        @Json(name = "rating") val rating: String,
    )
}
