/*
 * Holds everything one preorder card shows as a data class, so instances compare and copy by
 * value. Plain text is String, styled text is SpannableString, and Boolean flags sit beside the
 * fields they show or hide.
 */
package com.pelvalin.septem.preorders.view.card

import android.text.SpannableString

data class InitialOfferingPreorderCardItem(
    val id: Int,
    val ideaId: Int?,
    val isRefillButtonVisible: Boolean,
    val isCancelButtonVisible: Boolean,
    val hasMenu: Boolean,
    val title: String,
    val name: String,
    val regNo: String,
    val industry: String,
    val rating: Float,
    val imageUrl: String?,
    val status: SpannableString,
    val closing: SpannableString,
    val closingColor: Int,
    val checkClosingVisible: Boolean,
    val allocation: SpannableString,
    val allocationColor: Int,
    val checkAllocationVisibility: Boolean,
    val dealDate: SpannableString,
    val dealDateColor: Int,
    val checkDealDateVisibility: Boolean,
    val period: String,
    val coupon: String,
    val volume: String,
    val reserved: SpannableString,
    val reservedVisibility: Boolean,
    val info: String,
    val infoVisibility: Boolean,
    val allocationInfoVisibility: Boolean,
    val allocationInfo: String
)
