/*
 * Models the issuer JSON response: one required issuer_info object with the issuer's required name
 * and description, an optional id, industry and url, and an optional list of agency and rating
 * pairs; non-null properties must be present and non-null, or parsing fails.
 */
package com.pelvalin.septem.issuer.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecurityIssuer(
    @Json(name = "issuer_info") val issuerInfo: IssuerInfo
) {

    @JsonClass(generateAdapter = true)
    data class IssuerInfo(
        @Json(name = "id") val id: Long?,
        @Json(name = "name") val name: String,
        @Json(name = "industry") val industry: String?,
        @Json(name = "text_description") val textDescription: String,
        @Json(name = "url") val url: String?,
        @Json(name = "credit_ratings") val creditRatings: List<CreditRating>?
    ) {

        @JsonClass(generateAdapter = true)
        data class CreditRating(
            @Json(name = "agency") val agency: String,
            @Json(name = "rating") val rating: String
        )
    }
}
