/*
 * Toothpick module that binds the Application as Context and its Resources, so injected classes
 * receive these instances.
 */
package com.pelvalin.septem.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import toothpick.config.Module

class SeptemModule(application: Application) : Module() {

    init {
        bind(Context::class.java).toInstance(application)
        bind(Resources::class.java).toInstance(application.resources)
    }
}
