/*
 * Constructs a ValidatePeriodUseCase for Toothpick using an AccountInfoRepository taken from the
 * requesting scope, unlike most siblings here, which take AccountsRepository.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.accounts.data.AccountInfoRepository;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class ValidatePeriodUseCase__Factory implements Factory<ValidatePeriodUseCase> {
  @Override
  public ValidatePeriodUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The repository type differs from that of the other account use cases, so its binding must be
    // available separately.
    AccountInfoRepository param1 = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountInfoRepository.class);
    return new ValidatePeriodUseCase(param1);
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
    // Returning false marks the type as unscoped for Toothpick.
    return false;
  }
}
