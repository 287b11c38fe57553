/*
 * Immutable value holder for an idea item's changed inputs: one visibility flag, one secondary
 * progress integer and seven display strings.
 */
package com.pelvalin.septem.ideaInfo.view

data class IdeaInfoItemChangeData(
    val ndflVisibility: Boolean,
    val ndfl: String,
    val secondaryProgress: Int,
    val outputProfit: String,
    val offerPrice: String,
    val obligationProfit: String,
    val investing: String,
    val description: String,
    val ideaPercent: String
)
