/*
 * Toothpick module that binds AssetsRepository and AssetInfoRepository as singletons, so each
 * scope installing it shares one instance of each.
 */
package com.pelvalin.septem.assets.di

import com.pelvalin.septem.assets.data.AssetInfoRepository
import com.pelvalin.septem.assets.data.AssetsRepository
import toothpick.config.Module

class AssetsModule : Module() {

    init {
        bind(AssetsRepository::class.java).singletonInScope()
        bind(AssetInfoRepository::class.java).singletonInScope()
    }
}
