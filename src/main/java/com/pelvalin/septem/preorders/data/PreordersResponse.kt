/*
 * Holds a response with a list of preorders and an integer total, mapped from JSON through Moshi.
 * Each property's @Json name gives its JSON key, and some keys differ from the property names (for
 * example "cancelled" fills cancelledDate). Nullable properties accept JSON null, and non-null
 * ones do not.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi use a generated adapter, here PreordersResponseJsonAdapter,
 * instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class PreordersResponse(
    @Json(name = "preorders")
    val preorders: List<Preorder>,
    @Json(name = "total")
    val total: Int
) {

    /**
     * The response adapter reads and writes list items through the Moshi adapter for this nested
     * type.
     */
    @JsonClass(generateAdapter = true)
    data class Preorder(
        @Json(name = "id")
        val id: Int,
        @Json(name = "creation_date")
        val creationDate: String,
        @Json(name = "valid_date")
        val validDate: String,
        @Json(name = "cancelled")
        val cancelledDate: String?,
        @Json(name = "completion_dt")
        val completionDate: String?,
        @Json(name = "status")
        val status: Int,
        @Json(name = "amount")
        val amount: Double,
        @Json(name = "volume")
        val volume: Int,
        @Json(name = "left")
        val left: Int,
        @Json(name = "type")
        val type: Int,
        @Json(name = "price")
        val price: Double,
        @Json(name = "abs_price")
        val absPrice: Double,
        @Json(name = "isin")
        val isin: String,
        @Json(name = "security_short_name")
        val securityShortName: String,
        @Json(name = "security_issuer_industry")
        val securityIssuerIndustry: String?,
        @Json(name = "security_issuer_credit_rating")
        val rating: String?,
        @Json(name = "idea_id")
        val ideaId: Int?,
        @Json(name = "processed_volume")
        val processedVolume: Int,
        @Json(name = "processed_amount")
        val processedAmount: Double,
        @Json(name = "image_url")
        val imageUrl: String?
    )
}
