/*
 * Builds IssuerUseCase for Toothpick by getting SeptemApi from the scope supplied to
 * createInstance and calling the constructor with it.
 */
package com.pelvalin.septem.issuer.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class IssuerUseCase__Factory implements Factory<IssuerUseCase> {
  @SuppressWarnings("unchecked")
  @Override public IssuerUseCase createInstance(Scope scope) {
    Scope targetScope = scope;
    SeptemApi api = targetScope.getInstance(SeptemApi.class);
    return new IssuerUseCase(api);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * No scope annotation applies, so the scope passed in is also the target.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
