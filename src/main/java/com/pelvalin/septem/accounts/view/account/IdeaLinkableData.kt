/*
 * Pairs an asset id and display name with an AssetActivityDto.
 */
package com.pelvalin.septem.accounts.view.account

import com.pelvalin.septem.assets.view.asset.AssetActivityDto

class IdeaLinkableData(val assetId: Int, val name: String, val assetActivityDto: AssetActivityDto)
