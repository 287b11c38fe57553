/*
 * Registers LastReportsRequestsTimeRepository with Toothpick so every injection within one scope
 * gets the same instance.
 */
package com.pelvalin.septem.reports.di

import com.pelvalin.septem.reports.data.LastReportsRequestsTimeRepository
import toothpick.config.Module

class ReportsModule: Module() {

    init {
        bind(LastReportsRequestsTimeRepository::class.java).singletonInScope()
    }

}
