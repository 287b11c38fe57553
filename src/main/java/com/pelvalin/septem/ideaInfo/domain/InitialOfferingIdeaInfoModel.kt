/*
 * Bundles an initial-offering idea's display data model with the response it accompanies, as one
 * immutable value.
 */
package com.pelvalin.septem.ideaInfo.domain

import com.pelvalin.septem.ideaInfo.data.InitialOfferingIdeaInfoResponse
import com.pelvalin.septem.ideaInfo.view.initialOffering.InitialOfferingIdeaInfoDataModel

/**
 * Being a data class, equality and copy() compare and carry both properties together.
 */
data class InitialOfferingIdeaInfoModel(
    val ideaInfoDataModel: InitialOfferingIdeaInfoDataModel,
    val ideaInfoResponse: InitialOfferingIdeaInfoResponse
)
