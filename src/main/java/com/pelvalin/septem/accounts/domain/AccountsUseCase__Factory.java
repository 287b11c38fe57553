/*
 * Creates an AccountsUseCase for Toothpick from an AccountsRepository found in the scope that
 * asked for it.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class AccountsUseCase__Factory implements Factory<AccountsUseCase> {
  @Override
  public AccountsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each call resolves the repository anew from the scope, so whether instances share one
    // repository depends on how that repository is bound.
    AccountsRepository param1 = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountsRepository.class);
    return new AccountsUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // No scope redirection happens; resolution stays in the caller's scope.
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
