/*
 * Toothpick factory that builds an AccountDescriptionRepository by taking the SeptemApi instance
 * from the scope it is given and passing it to the constructor.
 */
package com.pelvalin.septem.accounts.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountDescriptionRepository__Factory implements Factory<AccountDescriptionRepository> {
  @Override
  public AccountDescriptionRepository createInstance(Scope scope) {
    // getTargetScope returns its argument, so SeptemApi is resolved in the caller's own scope.
    Scope targetScope = getTargetScope(scope);
    SeptemApi septemApi = targetScope.getInstance(SeptemApi.class);
    return new AccountDescriptionRepository(septemApi);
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
