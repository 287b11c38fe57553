/*
 * Builds a TabsScreensUseCase for Toothpick from two dependencies resolved in the requesting
 * scope: an AuthStateRepository, then an AllAccountsUseCase, which is itself built by its own
 * factory from an AccountsRepository.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.authorization.data.AuthStateRepository;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class TabsScreensUseCase__Factory implements Factory<TabsScreensUseCase> {
  @Override
  public TabsScreensUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthStateRepository param1 = targetScope.getInstance(com.pelvalin.septem.authorization.data.AuthStateRepository.class);
    // Resolving this use case triggers AllAccountsUseCase__Factory, so an AccountsRepository must
    // also be reachable from this scope.
    AllAccountsUseCase param2 = targetScope.getInstance(AllAccountsUseCase.class);
    // Arguments are passed in the constructor's order: the auth repository first, then the
    // accounts use case.
    return new TabsScreensUseCase(param1, param2);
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
