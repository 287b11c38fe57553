/*
 * Maps the integer codes 0 and 1 to the two list modes, and back through type.
 */
package com.pelvalin.septem.preorders.view.list

enum class PreordersMode(val type: Int) {
    INITIAL_OFFERING_PREORDERS(0),
    PREORDERS(1);

    companion object {
        @JvmStatic
        fun from(type: Int): PreordersMode {
            return when (type) {
                INITIAL_OFFERING_PREORDERS.type -> INITIAL_OFFERING_PREORDERS
                PREORDERS.type -> PREORDERS
                else -> throw IllegalArgumentException("Not supported type value")
            }
        }
    }
}
