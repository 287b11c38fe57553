/*
 * Binds SecurityRepository in Toothpick so one instance is shared within the installing scope.
 */
package com.pelvalin.septem.securities.di

import com.pelvalin.septem.securities.data.SecurityRepository
import toothpick.config.Module

class SecuritiesModule : Module() {
    init {
        bind(SecurityRepository::class.java).singletonInScope()
    }
}
