/*
 * Supplies IdeaInfoUseCase to Toothpick, handing it the GetIdeasUseCase from the ideas domain,
 * resolved in the requesting scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.ideas.domain.GetIdeasUseCase;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link IdeaInfoUseCase}. */
public final class IdeaInfoUseCase__Factory implements Factory<IdeaInfoUseCase> {
  @Override
  public IdeaInfoUseCase createInstance(Scope scope) {
    // When no other binding overrides it, the instance built here is what CreatePreordersUseCase
    // receives as its second constructor argument.
    GetIdeasUseCase param1 = getTargetScope(scope).getInstance(GetIdeasUseCase.class);
    return new IdeaInfoUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
