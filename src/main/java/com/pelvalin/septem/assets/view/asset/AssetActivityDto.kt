/*
 * Immutable holder of account, asset, idea and security ids, plus balance, offer and bid prices,
 * volume and idea type.
 */
package com.pelvalin.septem.assets.view.asset

class AssetActivityDto(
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
