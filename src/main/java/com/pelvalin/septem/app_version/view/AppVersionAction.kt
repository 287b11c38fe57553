/*
 * Sealed set of three payload-free singleton actions, which lets a when over them be exhaustive.
 */
package com.pelvalin.septem.app_version.view

sealed class AppVersionAction {
    object OpenGooglePlay : AppVersionAction()
    object CloseApp : AppVersionAction()
    object OpenNextScreen : AppVersionAction()
}
