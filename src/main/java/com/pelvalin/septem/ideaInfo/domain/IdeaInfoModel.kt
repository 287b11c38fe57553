/*
 * Pairs an IdeaInfoDataModel with an IdeaInfoItem in one value whose equality covers both.
 */
package com.pelvalin.septem.ideaInfo.domain

import com.pelvalin.septem.ideaInfo.view.IdeaInfoDataModel
import com.pelvalin.septem.ideaInfo.view.IdeaInfoItem

data class IdeaInfoModel(
    val ideaInfoDataModel: IdeaInfoDataModel,
    val ideaInfoItem: IdeaInfoItem,
)
