/*
 * Error type thrown with a message when a report period is rejected.
 */
package com.pelvalin.septem.accounts.domain

class InvalidDateError(message: String) : Error(message)
