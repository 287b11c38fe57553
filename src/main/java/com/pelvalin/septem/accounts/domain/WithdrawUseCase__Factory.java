/*
 * Builds a WithdrawUseCase for Toothpick, resolving a SeptemApi and an AccountsRepository from the
 * requesting scope and passing them to the constructor in that order.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class WithdrawUseCase__Factory implements Factory<WithdrawUseCase> {
  @Override
  public WithdrawUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The API is looked up first; if it cannot be resolved, the repository lookup never runs.
    SeptemApi param1 = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    AccountsRepository param2 = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountsRepository.class);
    // Argument order follows the constructor signature, so swapping the lookups would not compile,
    // since the types differ.
    return new WithdrawUseCase(param1, param2);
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
    // No scope annotation is reported, so instances are not tied to a scope.
    return false;
  }
}
