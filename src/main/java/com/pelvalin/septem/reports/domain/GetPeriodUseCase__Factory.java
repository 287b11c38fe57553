/*
 * Creates a GetPeriodUseCase from the AccountInfoRepository bound in the requesting scope. Neither
 * annotation flag is set, so each call returns a new use case.
 */
package com.pelvalin.septem.reports.domain;

import com.pelvalin.septem.accounts.data.AccountInfoRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class GetPeriodUseCase__Factory implements Factory<GetPeriodUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public GetPeriodUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // How long the repository lives is decided by the scope's binding, not by this factory.
    AccountInfoRepository accountInfoRepository = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountInfoRepository.class);
    return new GetPeriodUseCase(accountInfoRepository);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
