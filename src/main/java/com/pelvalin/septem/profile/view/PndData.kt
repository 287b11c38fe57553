/*
 * Holds four visibility flags for profile screen areas, built by PndStatusMapper.
 */
package com.pelvalin.septem.profile.view

data class PndData(
    val pndInProgressLabelVisibility: Boolean,
    val clientInfoAreaVisibility: Boolean,
    val pndInfoLayoutVisibility: Boolean,
    val changePinVisibility: Boolean
)
