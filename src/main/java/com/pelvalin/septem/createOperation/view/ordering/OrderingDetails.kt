/*
 * Immutable bundle of display-ready texts and values for one order screen, built by
 * OrderingMapper.map; sellWarning and validDate are nullable.
 */
package com.pelvalin.septem.createOperation.view.ordering

data class OrderingDetails(
    val securityNumber: String,
    val ideaName: String,
    val rating: Float,
    val categoryTitle: String,
    val category: String,
    val bestPriceLabel: String,
    val bestPrice: String,
    val bestPriceVisibility: Boolean,
    val price: String,
    val volume: String,
    val totalPrice: String,
    val sellWarning: String?,
    val validDate: String?
)
