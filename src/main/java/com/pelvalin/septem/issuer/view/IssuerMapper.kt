/*
 * Turns a loaded SecurityIssuer into the IssuerItem shown on the issuer screen. It copies the
 * issuer fields, gives the URL a scheme, and turns each credit rating into a Septem or Agency
 * item, with Septem first. Resources supply the Septem agency name and the URL prefixes.
 */
package com.pelvalin.septem.issuer.view

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.issuer.data.SecurityIssuer
import javax.inject.Inject

class IssuerMapper @Inject constructor(
    private val resources: Resources
) {

    fun map(securityIssuer: SecurityIssuer) = IssuerItem(
        id = securityIssuer.issuerInfo.id,
        name = securityIssuer.issuerInfo.name,
        industry = securityIssuer.issuerInfo.industry,
        textDescription = securityIssuer.issuerInfo.textDescription,
        url = issuerUrl(securityIssuer.issuerInfo.url),
        creditRatings = securityIssuer.issuerInfo.creditRatings?.map { rating(it) }
            ?.sortedBy {
                when (it) {
                    is IssuerItem.RatingItem.Septem -> 1
                    is IssuerItem.RatingItem.Agency -> 2
                }
            }
    )

    private fun rating(ratingItem: SecurityIssuer.IssuerInfo.CreditRating) = when {
        // The agency string must match exactly; the rating is halved, so 7 becomes 3.5.
        ratingItem.agency == resources.getString(R.string.issuer_septem) ->
            IssuerItem.RatingItem.Septem(ratingItem.rating.toFloat() / 2f)
        else -> IssuerItem.RatingItem.Agency(
            agency = ratingItem.agency,
            rating = ratingItem.rating
        )
    }

    private fun issuerUrl(url: String?): String {
        // Null or blank input gives an empty string; otherwise a URL lacking both prefixes gets
        // the https one prepended.
        if (url == null || url.isBlank()) {
            return ""
        }
        var newUrl = url
        if (!newUrl.startsWith(resources.getString(R.string.issuer_url_prefix_http))
            && !newUrl.startsWith(resources.getString(R.string.issuer_url_prefix_https))
        ) {
            newUrl = resources
                .getString(R.string.issuer_url_prefix_https) + newUrl
        }
        return newUrl
    }
}
