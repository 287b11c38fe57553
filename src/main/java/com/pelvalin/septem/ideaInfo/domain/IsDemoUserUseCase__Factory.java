/*
 * Builds an IsDemoUserUseCase from an AuthStateRepository taken from the requesting scope; both
 * idea info use case factories in this document ask for it.
 */
package com.pelvalin.septem.ideaInfo.domain;

import com.pelvalin.septem.authorization.data.AuthStateRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class IsDemoUserUseCase__Factory implements Factory<com.pelvalin.septem.ideaInfo.domain.IsDemoUserUseCase> {
  @Override
  public com.pelvalin.septem.ideaInfo.domain.IsDemoUserUseCase createInstance(Scope scope) {
    AuthStateRepository param1 = getTargetScope(scope).getInstance(com.pelvalin.septem.authorization.data.AuthStateRepository.class);
    return new com.pelvalin.septem.ideaInfo.domain.IsDemoUserUseCase(param1);
  }

  /**
   * Keeps resolution in the scope that asked.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so IdeaInfoUseCase and InitialOfferingIdeaInfoUseCase each receive a separate
   * instance.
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
