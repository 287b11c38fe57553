/*
 * Binds FirebaseTokenRepository as one shared instance within its Toothpick scope.
 */
package com.pelvalin.septem.push.di

import com.pelvalin.septem.push.data.FirebaseTokenRepository
import toothpick.config.Module

class PushModule : Module() {
    init {
        bind(FirebaseTokenRepository::class.java).singletonInScope()
    }
}
