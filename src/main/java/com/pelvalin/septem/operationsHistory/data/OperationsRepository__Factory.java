/*
 * Builds an OperationsRepository for Toothpick from the SeptemApi resolved in the requesting
 * scope, which getTargetScope returns unchanged.
 */
package com.pelvalin.septem.operationsHistory.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class OperationsRepository__Factory implements Factory<OperationsRepository> {

  @Override
  public OperationsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi param0 = targetScope.getInstance(SeptemApi.class);
    return new OperationsRepository(param0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Neither the singleton nor the scope annotation is flagged, so every createInstance call
    // constructs a new repository.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
