/*
 * Dialog modes carried as integers through bundles. The from function maps 0 or 1 back to a mode
 * and throws for any other value.
 */
package com.pelvalin.septem.app_version.view

enum class AppVersionType(val type: Int) {

    MIN_VERSION(0),
    CURRENT_VERSION(1),
    ;

    companion object {
        fun from(type: Int): AppVersionType {
            return when (type) {
                MIN_VERSION.type -> MIN_VERSION
                CURRENT_VERSION.type -> CURRENT_VERSION
                else -> throw IllegalArgumentException("Unknown AppVersionType")
            }
        }
    }
}
