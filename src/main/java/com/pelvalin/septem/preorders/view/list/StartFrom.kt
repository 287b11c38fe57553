/*
 * Integer codes for how the preorders screen was opened.
 */
package com.pelvalin.septem.preorders.view.list

enum class StartFrom(val variant: Int) {
    FROM_SUCCESS_DIALOG(0),
    FROM_MENU(1)
}
