/*
 * Builds a BrokerageReportApiProvider by resolving each of its six constructor arguments from the
 * given scope, in constructor order, and passing them to the constructor. The factory uses the
 * scope as given and declares no scope or singleton annotation, so any caching comes from the
 * module's binding.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.customServer.data.CustomServerInterceptor
import com.pelvalin.septem.yango_broken.view.YangoBrokenManager
import toothpick.Factory
import toothpick.Scope

class `BrokerageReportApiModule$BrokerageReportApiProvider__Factory` : Factory<BrokerageReportApiModule.BrokerageReportApiProvider> {
  override fun createInstance(scope: Scope): BrokerageReportApiModule.BrokerageReportApiProvider {
    val targetScope = getTargetScope(scope)
    // The String is fetched by the name SEPTEM_API, which must match the name the module binds the
    // URL under.
    val param1 = targetScope.getInstance(String::class.java, "SEPTEM_API")
    val param2 = targetScope.getInstance(HealthCheckApi::class.java)
    val param3 = targetScope.getInstance(YangoBrokenManager::class.java)
    val param4 = targetScope.getInstance(AuthorizationInterceptor::class.java)
    val param5 = targetScope.getInstance(ApiInterceptor::class.java)
    val param6 = targetScope.getInstance(CustomServerInterceptor::class.java)
    return BrokerageReportApiModule.BrokerageReportApiProvider(param1, param2, param3, param4, param5, param6)
  }
  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

}
