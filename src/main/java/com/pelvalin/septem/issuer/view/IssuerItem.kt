/*
 * Holds issuer details for the issuer screen, where each credit rating is either a numeric Septem
 * score or an agency name paired with a rating string.
 */
package com.pelvalin.septem.issuer.view

data class IssuerItem(
    val id: Long?,
    val name: String,
    val industry: String?,
    val textDescription: String,
    val url: String?,
    val creditRatings: List<RatingItem>?,
) {
    sealed class RatingItem {
        class Septem(val rating: Float) : RatingItem()
        class Agency(val agency: String, val rating: String) : RatingItem()
    }
}
