/*
 * Lists every deep link destination as a closed set: objects for screens that take no arguments,
 * and data classes carrying the ids or strings a destination needs. This lets a when over DeepLink
 * cover every case.
 */
package com.pelvalin.septem.deeplinks.domain

/** Deep link destinations. */
sealed class DeepLink {
    data class Idea(
        val ideaId: Int,
        val accountId: Int
    ) : DeepLink()

    object Ideas : DeepLink()

    data class Promo(
        val promoCode: String
    ) : DeepLink()

    object Assets : DeepLink()

    /**
     * As a data class, two Asset links are equal only when all nine fields match, prices included.
     */
    data class Asset(
        val accountId: Int,
        val assetId: Int,
        val ideaId: Int,
        val securityId: Int,
        val accountBalance: Double,
        val offerPrice: Double,
        val bidPrice: Double,
        val volume: Int,
        val ideaType: Int
    ) : DeepLink()

    data class Selling(
        val accountId: Int,
        val assetId: Int
    ) : DeepLink()

    object Docs : DeepLink()

    object Profile : DeepLink()

    object EdoStart : DeepLink()

    object OpenIis : DeepLink()

    data class FillAccount(
        val accountId: Int
    ) : DeepLink()

    data class Chat(
        val userData: String
    ) : DeepLink()
}
