/*
 * Maps feature keys from the server to known toggles, with UNKNOWN catching every other key.
 */
package com.pelvalin.septem.featureToggles.domain

enum class FeatureToggles(val key: String) {
    ZENVIREN_CHAT("ZenvirenChat"),
    INITIAL_OFFERING("InitialOffering1"),
    EDIT_PRICE("edit_price"),
    UNKNOWN("");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "edit_price" maps to EDIT_PRICE but
         * "Edit_Price" gives UNKNOWN.
         */
        fun from(key: String): FeatureToggles {
            return when (key) {
                ZENVIREN_CHAT.key -> ZENVIREN_CHAT
                INITIAL_OFFERING.key -> INITIAL_OFFERING
                EDIT_PRICE.key -> EDIT_PRICE
                else -> UNKNOWN
            }
        }
    }
}
