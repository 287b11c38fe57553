/*
 * Binds OperationsRepository in Toothpick so scopes installing this module share a single
 * instance.
 */
package com.pelvalin.septem.operationsHistory.di

import com.pelvalin.septem.operationsHistory.data.OperationsRepository
import toothpick.config.Module

class OperationsHistoryModule : Module() {
    init {
        bind(OperationsRepository::class.java).singletonInScope()
    }
}
