/*
 * Status codes of an operation, each enum constant holding the integer it is stored or sent as.
 */
package com.pelvalin.septem.operationsHistory.domain

enum class OperationStatus(val status: Int) {
    IN_PROCESSING(0),
    EXECUTED(1),
    CANCELED(2);

    companion object {
        fun from(status: Int): OperationStatus {
            return when (status) {
                IN_PROCESSING.status -> IN_PROCESSING
                EXECUTED.status -> EXECUTED
                CANCELED.status -> CANCELED
                else -> {
                    // Only 0, 1 and 2 are accepted; any other code throws.
                    throw IllegalArgumentException("Not supported status value")
                }
            }
        }
    }
}
