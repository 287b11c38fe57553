/*
 * Outcomes of a version check that the screen turns into a dialog or navigation.
 */
package com.pelvalin.septem.app_version.view

enum class AppVersionResult {
    NEW_APP_RELEASED,
    APP_NEED_TO_UPDATE,
    NOTHING_TO_DO,
}
