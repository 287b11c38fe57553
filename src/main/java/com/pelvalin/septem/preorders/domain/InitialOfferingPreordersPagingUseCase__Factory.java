/*
 * Creates an InitialOfferingPreordersPagingUseCase for Toothpick and hands it the SeptemApi from
 * the caller's scope directly rather than a repository; every call builds a new instance.
 */
package com.pelvalin.septem.preorders.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class InitialOfferingPreordersPagingUseCase__Factory implements Factory<InitialOfferingPreordersPagingUseCase> {
  @Override
  public InitialOfferingPreordersPagingUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new InitialOfferingPreordersPagingUseCase(api
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so this factory does not keep one instance per scope.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
