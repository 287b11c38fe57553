/*
 * Builds an AuthStateUseCase by asking the requesting scope for an AuthStateRepository and handing
 * it to the constructor, so that scope must be able to supply one.
 */
package com.pelvalin.septem.ideaInfo.domain;

import com.pelvalin.septem.authorization.data.AuthStateRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class AuthStateUseCase__Factory implements Factory<com.pelvalin.septem.ideaInfo.domain.AuthStateUseCase> {
  @Override
  public com.pelvalin.septem.ideaInfo.domain.AuthStateUseCase createInstance(Scope scope) {
    AuthStateRepository param1 = getTargetScope(scope).getInstance(com.pelvalin.septem.authorization.data.AuthStateRepository.class);
    return new com.pelvalin.septem.ideaInfo.domain.AuthStateUseCase(param1);
  }

  /**
   * Returns the caller's own scope, so the repository is resolved there and not in a fixed parent.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so Toothpick makes a fresh use case on each request instead of reusing one.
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
