/*
 * Registers Toothpick bindings so that each of the four auth classes resolves to a single instance
 * within the scope where this module is installed.
 */
package com.pelvalin.septem.authorization.di

import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.authorization.data.PincodeAttemptsPreferences
import com.pelvalin.septem.authorization.data.PincodeAttemptsRepository
import com.pelvalin.septem.authorization.data.TokenRepository
import toothpick.config.Module

class AuthModule : Module() {
    init {
        bind(AuthStateRepository::class.java).singletonInScope()
        bind(TokenRepository::class.java).singletonInScope()
        bind(PincodeAttemptsPreferences::class.java).singletonInScope()
        bind(PincodeAttemptsRepository::class.java).singletonInScope()
    }
}
