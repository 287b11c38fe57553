/*
 * Exception that carries an integer bank account id and nothing else.
 */
package com.pelvalin.septem.api.exceptions

class BankAccountNotFoundException(val bankAccountId: Int) : Exception()
