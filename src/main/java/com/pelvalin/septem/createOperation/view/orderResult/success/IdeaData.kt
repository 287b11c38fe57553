package com.pelvalin.septem.createOperation.view.orderResult.success

/**
 * Holds an idea's name together with its offer and bid prices.
 */
data class IdeaData(val name: String, val offerPrice: Double, val bidPrice: Double)
