/*
 * Builds an AccountUseCase for the Toothpick injector by resolving its single AccountsRepository
 * dependency from the requesting scope and handing it to the constructor.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class AccountUseCase__Factory implements Factory<AccountUseCase> {
  @Override
  public AccountUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountsRepository param1 = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountsRepository.class);
    return new AccountUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the incoming scope unchanged means the repository is looked up in whichever scope
    // requested the use case.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Both flags return false, so Toothpick treats the type as unscoped.
    return false;
  }
}
