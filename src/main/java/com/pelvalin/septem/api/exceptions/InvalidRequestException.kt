/*
 * Unchecked exception whose detail text also becomes its message, with a constant CODE of 3.
 */
package com.pelvalin.septem.api.exceptions

class InvalidRequestException(val detailMessage: String) : RuntimeException(detailMessage) {
    companion object {
        const val CODE = 3
    }
}
