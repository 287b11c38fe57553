/*
 * Toothpick factory that builds an AccountsRepository from the SeptemApi resolved in the scope
 * passed to createInstance.
 */
package com.pelvalin.septem.accounts.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountsRepository__Factory implements Factory<AccountsRepository> {
  @Override
  public AccountsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // SeptemApi is looked up again on each createInstance call, and the factory keeps no state
    // between calls.
    SeptemApi septemApi = targetScope.getInstance(SeptemApi.class);
    return new AccountsRepository(septemApi);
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
