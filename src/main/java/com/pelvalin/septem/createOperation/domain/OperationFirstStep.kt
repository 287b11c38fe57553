/*
 * Holds the result of the first operation step: an optional sms id, the attempts left and the
 * resend interval in seconds.
 */
package com.pelvalin.septem.createOperation.domain

data class OperationFirstStep(
    val smsId: Int? = null,
    val attemptsLeft: Int,
    val smsCodeSendIntervalSeconds: Long
)
