package com.pelvalin.septem.main.domain

/**
 * Tabs of the main screen; id is the tab's position in MainFragment's TabLayout.
 */
enum class Tab(val id: Int) {
    ASSETS(0),
    IDEAS(1),
    PROFILE(2)
}
