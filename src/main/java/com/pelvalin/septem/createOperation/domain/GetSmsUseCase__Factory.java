/*
 * Supplies GetSmsUseCase to Toothpick, built on a CreatePreordersUseCase from the requesting
 * scope.
 */
package com.pelvalin.septem.createOperation.domain;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link GetSmsUseCase}. */
public final class GetSmsUseCase__Factory implements Factory<GetSmsUseCase> {
  @Override
  public GetSmsUseCase createInstance(Scope scope) {
    // Unless another binding overrides it, this lookup first constructs CreatePreordersUseCase
    // with its four collaborators, so all of them must be available.
    CreatePreordersUseCase param1 = getTargetScope(scope).getInstance(CreatePreordersUseCase.class);
    return new GetSmsUseCase(param1);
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
