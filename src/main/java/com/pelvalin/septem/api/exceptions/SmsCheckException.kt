/*
 * Unchecked exception holding detail text, a count of attempts left and a constant CODE of 28,
 * with its message left unset.
 */
package com.pelvalin.septem.api.exceptions

class SmsCheckException(
    val detailMessage: String,
    val attemptsLeft: Int
): RuntimeException() {
    companion object {
        const val CODE: Int = 28
    }
}
