/*
 * Maps the integer mode codes 0, 1 and 2 to the buy, buy-from-assets and sale operation modes.
 */
package com.pelvalin.septem.createOperation.domain

enum class OperationMode(val mode: Int) {
    BUY(0),
    BUY_FROM_ASSETS(1),
    SALE(2);

    companion object {
        /**
         * Compares the code with each constant's mode in turn. Any other value, such as 3, throws
         * IllegalArgumentException.
         */
        fun from(mode: Int): OperationMode {
            return if (mode == BUY.mode) {
                BUY
            } else if (mode == BUY_FROM_ASSETS.mode) {
                BUY_FROM_ASSETS
            } else if (mode == SALE.mode) {
                SALE
            } else {
                throw IllegalArgumentException("Not supported mode type")
            }
        }
    }
}
