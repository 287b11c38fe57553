/*
 * Produces an ActiveAccountsUseCase for Toothpick by resolving an AccountsRepository from the
 * requesting scope and passing it into the constructor.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class ActiveAccountsUseCase__Factory implements Factory<ActiveAccountsUseCase> {
  @Override
  public ActiveAccountsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountsRepository param1 = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountsRepository.class);
    return new ActiveAccountsUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the argument itself keeps lookup in the requesting scope.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Neither singleton nor scope annotation is reported, so Toothpick does not pin the instance
    // to any scope and may create one per request.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
