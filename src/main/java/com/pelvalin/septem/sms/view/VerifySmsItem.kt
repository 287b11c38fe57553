/*
 * Holds SMS verification state: attempts left, timeout, and an optional error code and message.
 */
package com.pelvalin.septem.sms.view

data class VerifySmsItem(
    val attemptsLeft: Int,
    val timeout: Long,
    val errCode: Int? = null,
    val message: String? = null
)
