/*
 * Registers ApplicationSettingsRepository with Toothpick as a single shared instance per scope.
 */
package com.pelvalin.septem.support.di

import com.pelvalin.septem.support.data.ApplicationSettingsRepository
import toothpick.config.Module

class ApplicationSettingsModule
    : Module() {
    init {
        bind(ApplicationSettingsRepository::class.java).singletonInScope()
    }
}
