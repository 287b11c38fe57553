/*
 * Defines the shape of a preorders response: a list of initial preorder records plus a total
 * count, with each property tied to its snake_case JSON key through Moshi annotations.
 */
package com.pelvalin.septem.preorders.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitialOfferingPreordersResponse(
    @Json(name = "initial_preorders") val initialPreorders: List<InitialPreorder>,
    @Json(name = "total") val total: Int
) {
    /**
     * Only imageUrl and issuerId accept null; under Moshi's generated adapter, a null or absent
     * value for any other property makes parsing fail instead of defaulting.
     */
    @JsonClass(generateAdapter = true)
    data class InitialPreorder(
        @Json(name = "image_url") val imageUrl: String?,
        @Json(name = "abs_price") val absPrice: Double,
        @Json(name = "creation_date") val creationDate: String,
        @Json(name = "face_value") val faceValue: Double,
        @Json(name = "id") val id: Int,
        @Json(name = "issue_size") val issueSize: Int,
        @Json(name = "issuer_id") val issuerId: String?,
        @Json(name = "refill_amount") val refillAmount: Double,
        @Json(name = "reserved") val reserved: Double,
        @Json(name = "status") val status: Int,
        @Json(name = "volume") val volume: Int
    )
}
