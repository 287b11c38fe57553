/*
 * Holds the JSON body for one initial-offering idea as Moshi parses it, mapping each snake_case
 * key to a Kotlin property and parsing each credit_ratings entry through the nested type.
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter treats every non-null property as required, so a missing or null
 * deal_date, closing or till_book_closing_seconds fails parsing with a JsonDataException. Nullable
 * fields such as coupon or face_value simply become null. Yields and dates stay as raw strings
 * here.
 */
@JsonClass(generateAdapter = true)
data class InitialOfferingIdeaInfoResponse(
    @Json(name = "bond_yield")
    val bondYield: String,

    @Json(name = "bond_yield_iis")
    val bondYieldIis: String,

    @Json(name = "closing")
    val closing: String,

    @Json(name = "category_text")
    val categoryText: String?,

    @Json(name = "coupon")
    val couponValue: String?,

    @Json(name = "credit_ratings")
    val creditRating: List<CreditRating>?,

    @Json(name = "deal_date")
    val dealDate: String,

    @Json(name = "offer_date")
    val offerDate: String?,

    @Json(name = "description")
    val description: String?,

    @Json(name = "face_value")
    val faceValue: Double?,

    @Json(name = "id")
    val id: Int,

    @Json(name = "image_url")
    val imageUrl: String?,

    @Json(name = "industry")
    val industry: String?,

    @Json(name = "info_link")
    val infoLink: String?,

    @Json(name = "instructions")
    val instructions: String?,

    @Json(name = "issue_size")
    val issueSize: Int?,

    @Json(name = "short_name")
    val name: String,

    @Json(name = "period")
    val period: Int,
    @Json(name = "placement_period")
    val placementPeriod: String,

    @Json(name = "reg_no")
    val regNo: String,

    @Json(name = "repayment_date")
    val repaymentDate: String,

    @Json(name = "reserve")
    val reserve: Boolean,

    @Json(name = "septem_credit_rating")
    val septemCreditRating: String,

    @Json(name = "security_id")
    val securityId: Int,

    @Json(name = "till_book_closing_seconds")
    val tillBookClosingSeconds: Long,
) {
    // Both fields are nullable, so an entry that lacks either agency or rating still parses. The
    // enclosing list may itself be null.
    @JsonClass(generateAdapter = true)
    data class CreditRating(
        @Json(name = "agency")
        val agency: String?,

        @Json(name = "rating")
        val rating: String?
    )
}
