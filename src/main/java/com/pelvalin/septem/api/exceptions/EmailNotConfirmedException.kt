/*
 * Unchecked exception whose detail text also becomes its message, with a constant CODE of 113.
 */
package com.pelvalin.septem.api.exceptions

class EmailNotConfirmedException(val detailMessage: String) : RuntimeException(detailMessage) {
    companion object {
        const val CODE: Int = 113
    }
}
