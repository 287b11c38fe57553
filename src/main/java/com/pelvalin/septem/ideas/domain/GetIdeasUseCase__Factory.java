/*
 * Creates GetIdeasUseCase objects for Toothpick by resolving the IdeasRepository from the same
 * scope and passing it to the constructor.
 */
package com.pelvalin.septem.ideas.domain;

import com.pelvalin.septem.ideas.data.IdeasRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class GetIdeasUseCase__Factory implements Factory<GetIdeasUseCase> {
  @SuppressWarnings("unchecked")
  @Override public GetIdeasUseCase createInstance(Scope scope) {
    Scope targetScope = scope;
    IdeasRepository ideasRepository = targetScope.getInstance(IdeasRepository.class);
    return new GetIdeasUseCase(ideasRepository);
  }

  /**
   * A false value here means Toothpick does not cache the created use case as a singleton in the
   * scope.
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
