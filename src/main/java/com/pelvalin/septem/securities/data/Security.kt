/*
 * Maps a security record from JSON through Moshi's generated adapters. Nullable fields accept a
 * missing or null value, while a non-null field missing from the JSON makes parsing fail. Dates
 * stay as raw strings.
 */
package com.pelvalin.septem.securities.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Core security information
 */
@JsonClass(generateAdapter = true)
data class Security(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "short_name") val shortName: String,
    @Json(name = "isin") val isin: String,
    @Json(name = "face_value") val faceValue: Double,
    @Json(name = "issue_size") val issueSize: Long?,
    @Json(name = "date_begin") val dateBegin: String?,
    @Json(name = "repayment_date") val repaymentDate: String,
    @Json(name = "accrued_interest") val accruedInterest: Double,
    @Json(name = "offer_calendar") val offerCalendar: List<OfferCalendar>,
    @Json(name = "days_to_repayment") val daysToRepayment: Int?,
    @Json(name = "coupon_value") val couponValue: Double?,
    @Json(name = "year_payment_value") val yearPaymentValue: Double?,
    @Json(name = "category_text") val categoryText: String
) {
    /**
     * Needs its own generated adapter because each element of offer_calendar is parsed with it,
     * and each element carries a single offer date string.
     */
    @JsonClass(generateAdapter = true)
    data class OfferCalendar(
        @Json(name = "offer_date") val offerDate: String
    )
}
