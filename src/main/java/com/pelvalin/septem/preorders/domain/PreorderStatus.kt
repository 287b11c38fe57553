/*
 * Converts the integer preorder status codes used by preorder data into enum constants, keyed by
 * each constant's status field.
 */
package com.pelvalin.septem.preorders.domain

enum class PreorderStatus(val status: Int) {
    EXECUTED(1),
    CANCELED(2),
    ACTIVE(5),
    NOT_SECURED_BY_CASH(6);

    companion object {
        /**
         * Codes outside 1, 2, 5 and 6 throw IllegalArgumentException.
         */
        fun from(status: Int): PreorderStatus {
            return when (status) {
                EXECUTED.status -> EXECUTED
                CANCELED.status -> CANCELED
                ACTIVE.status -> ACTIVE
                NOT_SECURED_BY_CASH.status -> NOT_SECURED_BY_CASH
                else -> throw IllegalArgumentException("Not supported status value")
            }
        }
    }
}
