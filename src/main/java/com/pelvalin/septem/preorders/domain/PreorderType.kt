/*
 * Converts integer preorder type codes into enum constants, matching each constant's type field.
 */
package com.pelvalin.septem.preorders.domain

enum class PreorderType(val type: Int) {
    AMOUNT_PURCHASE(1),
    QUANTITY_PURCHASE(2),
    PRIMARY_PURCHASE(3),
    SALE(4);

    companion object {
        /**
         * Only 1 to 4 map; any other code, such as 0, throws IllegalArgumentException.
         */
        fun from(type: Int): PreorderType {
            return when (type) {
                AMOUNT_PURCHASE.type -> AMOUNT_PURCHASE
                QUANTITY_PURCHASE.type -> QUANTITY_PURCHASE
                PRIMARY_PURCHASE.type -> PRIMARY_PURCHASE
                SALE.type -> SALE
                else -> throw IllegalArgumentException("Not supported status value")
            }
        }
    }
}
