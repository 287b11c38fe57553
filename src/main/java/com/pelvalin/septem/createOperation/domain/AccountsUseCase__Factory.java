/*
 * Supplies AccountsUseCase to Toothpick, wrapping the AccountsRepository taken from the requesting
 * scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link AccountsUseCase}. */
public final class AccountsUseCase__Factory implements Factory<AccountsUseCase> {
  @Override
  public AccountsUseCase createInstance(Scope scope) {
    // AccountBalanceUseCase and ConfirmBySmsUseCase look up the same AccountsRepository type, so
    // one binding in the scope serves all three.
    AccountsRepository param1 = getTargetScope(scope).getInstance(AccountsRepository.class);
    return new AccountsUseCase(param1);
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
