/*
 * Toothpick factory for AccountCloseOfferUseCase: it looks up SeptemApi in the given scope and
 * hands it to the constructor.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountCloseOfferUseCase__Factory implements Factory<AccountCloseOfferUseCase> {
  @Override
  public AccountCloseOfferUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi septemApi = targetScope.getInstance(SeptemApi.class);
    return new AccountCloseOfferUseCase(septemApi);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Because the argument is returned unchanged, createInstance resolves SeptemApi in whichever
    // scope requested the use case.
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
