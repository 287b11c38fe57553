/*
 * Makes AllAccountsUseCase instances for Toothpick, fetching an AccountsRepository from the
 * requesting scope as the sole dependency.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class AllAccountsUseCase__Factory implements Factory<AllAccountsUseCase> {
  @Override
  public AllAccountsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // TabsScreensUseCase__Factory requests this use case as its second argument, so the repository
    // resolved here also feeds that chain.
    AccountsRepository param1 = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountsRepository.class);
    return new AllAccountsUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Returns false, so no scope-bound singleton is kept for this type.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
