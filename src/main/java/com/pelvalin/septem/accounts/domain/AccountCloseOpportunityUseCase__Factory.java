/*
 * Toothpick factory for AccountCloseOpportunityUseCase: it resolves SeptemApi from the scope
 * passed in and constructs the use case with it.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountCloseOpportunityUseCase__Factory implements Factory<AccountCloseOpportunityUseCase> {
  @Override
  public AccountCloseOpportunityUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi septemApi = targetScope.getInstance(SeptemApi.class);
    return new AccountCloseOpportunityUseCase(septemApi);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton annotation is reported, so Toothpick is told this class is unscoped.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
