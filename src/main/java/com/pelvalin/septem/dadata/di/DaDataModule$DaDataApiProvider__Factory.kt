/*
 * Lets Toothpick build DaDataModule.DaDataApiProvider without reflection, taking the "DADATA_API"
 * named String and a DaDataInterceptor from the scope it is given.
 */
package com.pelvalin.septem.dadata.di

import com.pelvalin.septem.dadata.data.DaDataInterceptor
import toothpick.Factory
import toothpick.Scope

/** Toothpick factory for [DaDataModule.DaDataApiProvider]; Toothpick finds it by this class name. */
class `DaDataModule$DaDataApiProvider__Factory` : Factory<DaDataModule.DaDataApiProvider> {
    override fun createInstance(scope: Scope): DaDataModule.DaDataApiProvider {
        val targetScope = getTargetScope(scope)
        return DaDataModule.DaDataApiProvider(targetScope.getInstance(String::class.java, "DADATA_API"), targetScope.getInstance(DaDataInterceptor::class.java))
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * With no scope annotation and no singleton flag, each call builds a new provider; caching of
     * DaDataApi itself is set by the module binding.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
