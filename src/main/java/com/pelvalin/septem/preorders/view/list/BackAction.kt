/*
 * Closed set of back-navigation choices: close this screen or open the main screen.
 */
package com.pelvalin.septem.preorders.view.list

sealed class BackAction {
    object CloseScreen : BackAction()

    object OpenMainScreen : BackAction()
}
