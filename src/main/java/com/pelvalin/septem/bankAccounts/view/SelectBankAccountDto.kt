/*
 * Holds an account id, a contract type and a balance.
 */
package com.pelvalin.septem.bankAccounts.view

class SelectBankAccountDto(val accountId: Int, val contractType: Int, val balance: Double)
