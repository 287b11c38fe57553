/*
 * Unchecked exception holding detail text, a count of attempts left and a constant CODE of 36; the
 * text is not passed to RuntimeException.
 */
package com.pelvalin.septem.api.exceptions

class DeleteBankAccountException(
    val detailMessage: String,
    val attemptsLeft: Int
): RuntimeException() {
    companion object {
        const val CODE: Int = 36
    }
}
