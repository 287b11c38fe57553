/*
 * Registers the three account repositories with Toothpick so that each resolves to one shared
 * instance within the scope that installs this module.
 */
package com.pelvalin.septem.accounts.di

import com.pelvalin.septem.accounts.data.AccountDescriptionRepository
import com.pelvalin.septem.accounts.data.AccountInfoRepository
import com.pelvalin.septem.accounts.data.AccountsRepository
import toothpick.config.Module

class AccountsModule : Module() {
    init {
        // Repositories
        bind(AccountsRepository::class.java).singletonInScope()
        bind(AccountInfoRepository::class.java).singletonInScope()
        bind(AccountDescriptionRepository::class.java).singletonInScope()
    }
}
