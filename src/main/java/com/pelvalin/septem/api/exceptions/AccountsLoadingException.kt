/*
 * Exception with no message, cause or fields, so only its type carries meaning.
 */
package com.pelvalin.septem.api.exceptions

class AccountsLoadingException : Exception()
