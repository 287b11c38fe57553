/*
 * Creates a HealthCheckApiProvider by fetching its URL and custom server interceptor from the
 * given scope. No scope or singleton annotation is declared, so caching comes from the module's
 * binding.
 */
package com.pelvalin.septem.api

import toothpick.Factory
import toothpick.Scope

class `HealthCheckApiModule$HealthCheckApiProvider__Factory` : Factory<HealthCheckApiModule.HealthCheckApiProvider> {
  override fun createInstance(scope: Scope): HealthCheckApiModule.HealthCheckApiProvider {
    val targetScope = getTargetScope(scope)
    // The named URL must be bound in this scope or a parent scope.
    val param1 = targetScope.getInstance(String::class.java, "SEPTEM_API")
    val param2 = targetScope.getInstance(com.pelvalin.septem.customServer.data.CustomServerInterceptor::class.java)
    return HealthCheckApiModule.HealthCheckApiProvider(param1, param2)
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
