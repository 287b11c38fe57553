/*
 * Unchecked exception with detail text, attempts left, a timeout, a CODE of 45 and an optional sms
 * id.
 */
package com.pelvalin.septem.api.exceptions

class SmsLimitExceedException(
    val detailMessage: String,
    val attemptsLeft: Int,
    val timeout: Long,
    val smsId: Int? = null
): RuntimeException() {

    companion object {
        const val CODE: Int = 45
    }
}
