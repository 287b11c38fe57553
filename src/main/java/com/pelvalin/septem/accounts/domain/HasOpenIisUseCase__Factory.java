/*
 * Builds a HasOpenIisUseCase for Toothpick, drawing its only dependency, an AccountsRepository,
 * from the scope that requested the use case.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class HasOpenIisUseCase__Factory implements Factory<HasOpenIisUseCase> {
  @Override
  public HasOpenIisUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The repository is resolved before construction, so a missing binding stops creation here.
    AccountsRepository param1 = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountsRepository.class);
    return new HasOpenIisUseCase(param1);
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
    // Reporting no scope annotation lets Toothpick create the object without binding it to a
    // scope.
    return false;
  }
}
