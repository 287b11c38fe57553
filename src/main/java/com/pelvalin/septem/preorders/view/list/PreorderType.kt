/*
 * Maps the list item type codes 0 and 1 to enum values; from throws IllegalArgumentException for
 * any other code.
 */
package com.pelvalin.septem.preorders.view.list

enum class PreorderType(val type: Int) {
    PREORDER(0),
    INITIAL_OFFERING_PREORDER(1);

    companion object {
        @JvmStatic
        fun from(type: Int): PreorderType = when (type) {
            PREORDER.type -> PREORDER
            INITIAL_OFFERING_PREORDER.type -> INITIAL_OFFERING_PREORDER
            else -> throw IllegalArgumentException("Not supported type value")
        }
    }
}
