/*
 * Holds the profile display values that ProfileMapper.map assembles from user info.
 */
package com.pelvalin.septem.profile.view

data class ProfileItem(
    val isDemoMode: Boolean,
    val mainLayoutVisibility: Boolean,
    val demoLayoutVisibility: Boolean,
    val userName: String,
    val userPhone: String,
    val pndData: PndData
)
