/*
 * Creates an IdeaUseCase for Toothpick by resolving a GetIdeasUseCase from the caller's scope and
 * passing it in; a new instance is built on every call.
 */
package com.pelvalin.septem.preorders.domain;

import com.pelvalin.septem.ideas.domain.GetIdeasUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class IdeaUseCase__Factory implements Factory<IdeaUseCase> {
  @Override
  public IdeaUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetIdeasUseCase getIdeasUseCase = targetScope.getInstance(com.pelvalin.septem.ideas.domain.GetIdeasUseCase.class);
    return new IdeaUseCase(getIdeasUseCase
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton flag is set for IdeaUseCase.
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
