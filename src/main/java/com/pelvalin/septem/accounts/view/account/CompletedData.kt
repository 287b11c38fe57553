/*
 * Value holder pairing account, asset, idea and security ids with prices and volume.
 */
package com.pelvalin.septem.accounts.view.account

data class CompletedData(
    val accountId: Int,
    val assetId: Int,
    val ideaId: Int,
    val securityId: Int,
    val balance: Double,
    val offerPrice: Double,
    val bidPrice: Double,
    val volume: Int,
    val ideaType: Int
)
