/*
 * Describes the initial-offerings response as Moshi-mapped data classes. The @Json names link
 * snake_case keys to properties, and generateAdapter requests a generated adapter.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitialOfferingIdeaResponse(
    @Json(name = "initial_offerings")
    val initialOfferings: List<InitialOffering>
) {
    /**
     * Nullable properties accept a missing or null key. displayOrder, id, name (read from
     * short_name) and placementPeriod must be present and non-null.
     */
    @JsonClass(generateAdapter = true)
    data class InitialOffering(
        @Json(name = "bond_yield")
        val bondYield: String?,

        @Json(name = "bond_yield_iis")
        val bondYieldIis: String?,

        @Json(name = "display_order")
        val displayOrder: Int,

        @Json(name = "id")
        val id: Int,

        @Json(name = "image_url")
        val imageUrl: String?,

        @Json(name = "short_name")
        val name: String,

        @Json(name = "placement_period")
        val placementPeriod: String,

        @Json(name = "septem_credit_rating")
        val septemCreditRating: String?,
    )
}
