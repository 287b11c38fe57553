/*
 * Supplies IdeaInfoOrderingUseCase to Toothpick, built around the SeptemApi found in the
 * requesting scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link IdeaInfoOrderingUseCase}. */
public final class IdeaInfoOrderingUseCase__Factory implements Factory<IdeaInfoOrderingUseCase> {
  @Override
  public IdeaInfoOrderingUseCase createInstance(Scope scope) {
    // Only the API is needed. Unlike IdeaInfoUseCase, this use case does not depend on
    // GetIdeasUseCase.
    SeptemApi param1 = getTargetScope(scope).getInstance(SeptemApi.class);
    return new IdeaInfoOrderingUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * Returning false leaves the factory unscoped, so the instance is built in whichever scope
   * requests it.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
