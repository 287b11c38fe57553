/*
 * Exception that carries the string id of an account and nothing else.
 */
package com.pelvalin.septem.api.exceptions

class AccountNotFoundException(val accountId: String) : Exception()
