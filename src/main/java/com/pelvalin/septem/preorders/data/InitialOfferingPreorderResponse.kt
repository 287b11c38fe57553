/*
 * Holds one preorder record decoded from a JSON response by Moshi, mapping each snake_case key to
 * a Kotlin property. Nullable properties accept a null or absent key. Non-null properties have no
 * defaults, so a missing or null key makes parsing fail. Dates and closing stay as raw strings.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitialOfferingPreorderResponse(
    @Json(name = "image_url")
    val imageUrl: String?,

    @Json(name = "account_id")
    val accountId: Int,

    @Json(name = "allocation_date")
    val allocationDate: String,

    @Json(name = "allocation")
    val allocation: Int?,

    @Json(name = "closing")
    val closing: String,

    @Json(name = "coupon_value")
    val couponValue: String?,

    @Json(name = "creation_date")
    val creationDate: String,

    @Json(name = "deal_date")
    val dealDate: String,


    @Json(name = "face_value")
    val faceValue: Double?,

    @Json(name = "id")
    val id: Int,

    @Json(name = "idea_id")
    val ideaId: Int?,

    @Json(name = "security_issuer_industry")
    val industry: String?,

    @Json(name = "isin")
    val isin: String,

    @Json(name = "period")
    val period: String,

    @Json(name = "refill_amount")
    val refillAmount: Double,

    @Json(name = "reg_no")
    val regNo: String,

    @Json(name = "reserved")
    val reserved: Double,

    @Json(name = "security_issuer_credit_rating")
    val securityIssuerCreditRating: String?,

    @Json(name = "security_id")
    val securityId: Int,

    @Json(name = "short_name")
    val shortName: String,

    @Json(name = "status")
    val status: Int,

    @Json(name = "volume")
    val volume: Int,

    @Json(name = "left")
    val left: Int,
)
