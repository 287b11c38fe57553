/*
 * Toothpick factory for YangoApiProvider that reads the base URL named YANGO_API and the
 * CustomServerInterceptor from the given scope and passes them to the constructor in that order.
 * It neither changes scope nor caches the provider.
 */
package com.pelvalin.septem.api

import toothpick.Factory
import toothpick.Scope

class `YangoApiModule$YangoApiProvider__Factory` : Factory<YangoApiModule.YangoApiProvider> {
    override fun createInstance(scope: Scope): YangoApiModule.YangoApiProvider {
        val targetScope = getTargetScope(scope)
        val param1 = targetScope.getInstance(java.lang.String::class.java, "YANGO_API") as kotlin.String
        val param2 = targetScope.getInstance(com.pelvalin.septem.customServer.data.CustomServerInterceptor::class.java)
        return YangoApiModule.YangoApiProvider(param1, param2)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
            return false
        }
}
