/*
 * Holds the values that one preorder card displays: prices, limits, dates and execution details
 * come as ready-made strings, the status as a styled SpannableString, and a flag for whether the
 * cancel button shows.
 */
package com.pelvalin.septem.preorders.view.card

import android.text.SpannableString

/**
 * Only industry and iconUrl may be null. Every other field must be supplied, so a card needs all
 * of its text before it is built.
 */
data class PreorderCardItem(
    val id: Int,
    val title: String,
    val name: String,
    val rating: Float,
    val isin: String,
    val industry: String?,
    val iconUrl: String?,
    val iconPlaceholder: Int,
    val type: String,
    val statusFormatted: SpannableString,
    val limitType: String,
    val limit: String,
    val priceType: String,
    val price: String,
    val operationDateLabel: String,
    val operationDate: String,
    val executionStatus: String,
    val executionAmount: String,
    // Cancel button state
    val isCancelButtonVisible: Boolean
)
