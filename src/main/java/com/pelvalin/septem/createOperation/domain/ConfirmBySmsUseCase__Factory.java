/*
 * Supplies ConfirmBySmsUseCase to Toothpick. It assembles the use case from the API and the
 * assets, accounts and preorders repositories, all found in the requesting scope and passed to the
 * constructor in that order.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.preorders.data.PreordersRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ConfirmBySmsUseCase}. */
public final class ConfirmBySmsUseCase__Factory implements Factory<ConfirmBySmsUseCase> {
  @Override
  public ConfirmBySmsUseCase createInstance(Scope scope) {
    // Four separate lookups run in a fixed order that matches the constructor. If any one of them
    // fails, the later lookups do not run and no use case is built.
    Scope targetScope = getTargetScope(scope);
    SeptemApi param1 = targetScope.getInstance(SeptemApi.class);
    AssetsRepository param2 = targetScope.getInstance(AssetsRepository.class);
    AccountsRepository param3 = targetScope.getInstance(AccountsRepository.class);
    PreordersRepository param4 = targetScope.getInstance(PreordersRepository.class);
    return new ConfirmBySmsUseCase(param1, param2, param3, param4);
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
