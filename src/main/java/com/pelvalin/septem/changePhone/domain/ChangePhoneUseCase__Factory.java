/*
 * Provides ChangePhoneUseCase to Toothpick, passing it the SeptemApi and the ProfileRepository
 * found in the requesting scope.
 */
package com.pelvalin.septem.changePhone.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.profile.data.ProfileRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ChangePhoneUseCase}. */
public final class ChangePhoneUseCase__Factory implements Factory<ChangePhoneUseCase> {
  @Override
  public ChangePhoneUseCase createInstance(Scope scope) {
    // Both dependencies come from one scope. Each request yields a new use case, while whether the
    // API and the repository are shared depends on their own bindings.
    Scope targetScope = getTargetScope(scope);
    SeptemApi param1 = targetScope.getInstance(SeptemApi.class);
    ProfileRepository param2 = targetScope.getInstance(ProfileRepository.class);
    return new ChangePhoneUseCase(param1, param2);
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
