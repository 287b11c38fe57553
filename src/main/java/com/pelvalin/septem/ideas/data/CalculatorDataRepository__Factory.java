/*
 * Builds a CalculatorDataRepository for Toothpick by pulling its SeptemApi from the scope passed
 * to createInstance and handing it to the constructor.
 */
package com.pelvalin.septem.ideas.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class CalculatorDataRepository__Factory implements Factory<CalculatorDataRepository> {
  @SuppressWarnings("unchecked")
  @Override public CalculatorDataRepository createInstance(Scope scope) {
    Scope targetScope = scope;
    SeptemApi api = targetScope.getInstance(SeptemApi.class);
    return new CalculatorDataRepository(api);
  }

  /**
   * Both flags are false, so Toothpick does not hold the instance as a scope singleton, and
   * getTargetScope keeps the caller's scope.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
