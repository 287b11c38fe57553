/*
 * Lists three block states, each tied to a fixed integer code, and turns a code back into its
 * state.
 */
package com.pelvalin.septem.pnd.domain

enum class PndBlockState(val value: Int) {
    NOT_BLOCKED(0),
    PND_CHECK_IN_PROGRESS(1),
    PND_OPERATIONS_BLOCKED(2);

    companion object {
        /**
         * Only codes 0, 1 and 2 are accepted; any other value throws IllegalArgumentException.
         */
        fun from(value: Int): PndBlockState {
            return when (value) {
                NOT_BLOCKED.value -> NOT_BLOCKED
                PND_CHECK_IN_PROGRESS.value -> PND_CHECK_IN_PROGRESS
                PND_OPERATIONS_BLOCKED.value -> PND_OPERATIONS_BLOCKED

                else -> throw IllegalArgumentException("Not supported block value")
            }
        }
    }
}
