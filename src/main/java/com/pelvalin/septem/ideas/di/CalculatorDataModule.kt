/*
 * Registers CalculatorDataRepository with Toothpick as one shared instance within the scope that
 * installs this module.
 */
package com.pelvalin.septem.ideas.di

import com.pelvalin.septem.ideas.data.CalculatorDataRepository
import toothpick.config.Module

internal class CalculatorDataModule : Module() {
    init {
        // Reposotories
        bind(CalculatorDataRepository::class.java).singletonInScope()
    }
}
