/*
 * Converts integer status codes of initial offering preorders into enum constants by matching each
 * constant's status field.
 */
package com.pelvalin.septem.preorders.domain

enum class InitialOfferingPreorderStatus(val status: Int) {
    EXECUTED(1),
    CANCELED(2),
    ACTIVE(5),
    ALLOCATION(7),
    ALLOCATED(8);

    companion object {
        /**
         * Gaps such as 3, 4 and 6 are unsupported and throw IllegalArgumentException.
         */
        fun from(status: Int): InitialOfferingPreorderStatus {
            return when (status) {
                EXECUTED.status -> EXECUTED
                CANCELED.status -> CANCELED
                ACTIVE.status -> ACTIVE
                ALLOCATION.status -> ALLOCATION
                ALLOCATED.status -> ALLOCATED
                else -> throw IllegalArgumentException("Not supported status value")
            }
        }
    }
}
