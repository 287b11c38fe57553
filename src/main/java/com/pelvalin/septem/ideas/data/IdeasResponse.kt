/*
 * Describes the JSON of the ideas delta response, with Moshi generating an adapter for each class.
 * The response carries changed ideas, newly added ideas, ids of removed ideas and the server
 * datetime to send on the next request. An Idea holds one security's prices, yields and optional
 * coupon data. Its status is a raw integer that is matched against Status values.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdeasResponse(
    @Json(name = "idea_info_list")
    val ideas: List<Idea>,
    @Json(name = "added")
    val addedIdeas: List<Idea>,
    @Json(name = "removed_id_list")
    val removedIds: List<Int>,
    @Json(name = "datetime")
    val datetime: String
) {
    @JsonClass(generateAdapter = true)
    data class Idea (
        @Json(name = "id")
        val id: Int,
        @Json(name = "isin")
        val isin: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "clear_bid_price_percent")
        val clearBidPricePercent: Double?,
        @Json(name = "clear_offer_price_percent")
        val clearOfferPricePercent: Double,
        @Json(name = "status")
        val status: Int,
        @Json(name = "issuer_septem_credit_rating")
        val issuerSeptemCreditRating: String?,
        @Json(name = "security_id")
        val securityId: Int,
        @Json(name = "bid_price")
        val bidPrice: Double,
        @Json(name = "offer_price")
        val offerPrice: Double,
        @Json(name = "offer_volume")
        val offerVolume: Long,
        @Json(name = "yield")
        val yieldNoIis: Double?,
        @Json(name = "yield_iis")
        val yieldIis: Double?,
        @Json(name = "matdays")
        val matdays: Int?,
        @Json(name = "display_order")
        val displayOrder: Int,
        @Json(name = "image_url")
        val imageUrl: String?,
        @Json(name = "next_coupon")
        val nextCoupon: NextCoupon?
    ) {
        /**
         * Position of the next coupon among the total payments, plus its payment date kept as an
         * unparsed string.
         */
        @JsonClass(generateAdapter = true)
        data class NextCoupon(
            @Json(name = "payment_date")
            val paymentDate: String,
            @Json(name = "payment_number")
            val paymentNumber: Int,
            @Json(name = "payments_total")
            val paymentsTotal: Int
        )

        /**
         * Names for Idea.status integers; an Idea keeps the raw Int, so a value outside these
         * three still parses.
         */
        enum class Status(val value: Int) {
            CREATED(0),
            ACTIVE(1),
            CLOSED(2),
        }
    }
}
