/*
 * Toothpick bindings for bank accounts. The repository is created once per scope, while a single
 * mapper instance is built when this module is constructed.
 */
package com.pelvalin.septem.bankAccounts.di

import com.pelvalin.septem.bankAccounts.data.BankAccountsMapper
import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository
import toothpick.config.Module

class BankAccountsModule: Module() {
    init {
        bind(BankAccountsRepository::class.java)
            .singletonInScope()
        bind(BankAccountsMapper::class.java)
            .toInstance(BankAccountsMapper())
    }

}
