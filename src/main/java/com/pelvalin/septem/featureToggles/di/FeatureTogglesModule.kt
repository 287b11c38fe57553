/*
 * Binds the repository as a singleton in whichever Toothpick scope installs this module.
 */
package com.pelvalin.septem.featureToggles.di

import com.pelvalin.septem.featureToggles.data.FeatureTogglesRepository
import toothpick.config.Module

class FeatureTogglesModule : Module() {
    init {
        bind(FeatureTogglesRepository::class.java).singletonInScope()
    }
}
