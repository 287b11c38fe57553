/*
 * Defines preorder type codes 2 and 4 and translates them into operation modes.
 */
package com.pelvalin.septem.createOperation.domain

enum class PreordersType(val code: Int) {
    BUY(2),
    SALE(4);

    companion object {
        /**
         * Returns an OperationMode, not a PreordersType. Code 2 gives OperationMode.BUY and 4
         * gives OperationMode.SALE. Any other value throws IllegalArgumentException, including 0,
         * which OperationMode.from would accept as BUY.
         */
        fun from(code: Int): OperationMode {
            return if (code == PreordersType.BUY.code) {
                OperationMode.BUY
            } else if (code == PreordersType.SALE.code) {
                OperationMode.SALE
            } else {
                throw IllegalArgumentException("Not supported mode type")
            }
        }
    }
}
