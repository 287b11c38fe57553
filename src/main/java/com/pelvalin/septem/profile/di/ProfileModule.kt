/*
 * Registers ProfileRepository as a single shared instance within its Toothpick scope.
 */
package com.pelvalin.septem.profile.di

import com.pelvalin.septem.profile.data.ProfileRepository
import toothpick.config.Module

class ProfileModule : Module() {
    init {
        bind(ProfileRepository::class.java).singletonInScope()
    }
}
