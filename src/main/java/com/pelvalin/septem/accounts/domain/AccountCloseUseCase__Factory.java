/*
 * Toothpick factory for AccountCloseUseCase that resolves SeptemApi and then AccountsRepository
 * from the same scope, then passes both to the constructor in that order.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountCloseUseCase__Factory implements Factory<AccountCloseUseCase> {
  @Override
  public AccountCloseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi septemApi = targetScope.getInstance(SeptemApi.class);
    // Both lookups use targetScope, which getTargetScope makes identical to the scope passed in.
    AccountsRepository accountsRepository = targetScope.getInstance(AccountsRepository.class);
    return new AccountCloseUseCase(septemApi, accountsRepository);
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
