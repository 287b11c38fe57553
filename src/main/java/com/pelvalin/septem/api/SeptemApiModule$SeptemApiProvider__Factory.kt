/*
 * Builds SeptemApiProvider for Toothpick. Its six constructor arguments come from the scope passed
 * in: the base URL by the name SEPTEM_API that SeptemApiModule binds, and the rest by type. They
 * are passed to the constructor in declared order. The scope is used unchanged and both annotation
 * checks return false, so this factory does not cache the provider itself; any caching of
 * SeptemApi comes from the module binding.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.customServer.data.CustomServerInterceptor
import com.pelvalin.septem.yango_broken.view.YangoBrokenManager
import toothpick.Factory
import toothpick.Scope

class `SeptemApiModule$SeptemApiProvider__Factory` : Factory<SeptemApiModule.SeptemApiProvider> {
    override fun createInstance(scope: Scope): SeptemApiModule.SeptemApiProvider {
        val targetScope = getTargetScope(scope)
        val param1 = targetScope.getInstance(java.lang.String::class.java, "SEPTEM_API") as kotlin.String
        val param2 = targetScope.getInstance(HealthCheckApi::class.java) as com.pelvalin.septem.api.HealthCheckApi
        val param3 = targetScope.getInstance(YangoBrokenManager::class.java) as com.pelvalin.septem.yango_broken.view.YangoBrokenManager
        val param4 = targetScope.getInstance(AuthorizationInterceptor::class.java) as com.pelvalin.septem.api.AuthorizationInterceptor
        val param5 = targetScope.getInstance(ApiInterceptor::class.java) as com.pelvalin.septem.api.ApiInterceptor
        val param6 = targetScope.getInstance(CustomServerInterceptor::class.java) as com.pelvalin.septem.customServer.data.CustomServerInterceptor
        return SeptemApiModule.SeptemApiProvider(param1, param2, param3, param4, param5, param6)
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
