package com.pelvalin.septem.api

import toothpick.Factory
import toothpick.Scope

class `HealthCheckApiModule$HealthCheckApiProvider__Factory` : Factory<HealthCheckApiModule.HealthCheckApiProvider> {
  override fun createInstance(scope: Scope): HealthCheckApiModule.HealthCheckApiProvider {
    val targetScope = getTargetScope(scope)
    // Only the named URL is needed, and it must be bound in this scope or a parent scope.
    val param1 = targetScope.getInstance(String::class.java, "SEPTEM_API")
    return HealthCheckApiModule.HealthCheckApiProvider(param1)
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
