/*
 * Builds an IdeaAllowedUseCase from a SeptemApi taken from the requesting scope; both view model
 * factories in this document ask for this use case.
 */
package com.pelvalin.septem.ideaInfo.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeaAllowedUseCase__Factory implements Factory<com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase> {
  @Override
  public com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase createInstance(Scope scope) {
    SeptemApi param1 = getTargetScope(scope).getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase(param1);
  }

  /**
   * Resolution stays in the scope that made the request.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so each view model that asks for it gets its own instance.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
