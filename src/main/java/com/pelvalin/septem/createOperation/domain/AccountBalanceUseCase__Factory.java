/*
 * Supplies AccountBalanceUseCase to Toothpick, building it around the AccountsRepository found in
 * the requesting scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link AccountBalanceUseCase}. */
public final class AccountBalanceUseCase__Factory implements Factory<AccountBalanceUseCase> {
  @Override
  public AccountBalanceUseCase createInstance(Scope scope) {
    // With no scope annotation, the factory targets whatever scope made the request and builds a
    // new object on each call.
    AccountsRepository param1 = getTargetScope(scope).getInstance(AccountsRepository.class);
    return new AccountBalanceUseCase(param1);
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
