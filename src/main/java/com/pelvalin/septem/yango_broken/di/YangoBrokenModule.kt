/*
 * Binds YangoBrokenManager once per scope, so its shown flag is shared.
 */
package com.pelvalin.septem.yango_broken.di

import com.pelvalin.septem.yango_broken.view.YangoBrokenManager
import toothpick.config.Module

class YangoBrokenModule : Module() {
    init {
        bind(YangoBrokenManager::class.java).singletonInScope()
    }
}
