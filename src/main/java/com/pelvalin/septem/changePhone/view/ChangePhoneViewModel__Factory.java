/*
 * Creates ChangePhoneViewModel for Toothpick from a ChangePhoneUseCase and an
 * RxViewOutput.ErrorAdapter, both resolved in the requesting scope.
 */
package com.pelvalin.septem.changePhone.view;

import com.pelvalin.septem.changePhone.domain.ChangePhoneUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ChangePhoneViewModel}. */
public final class ChangePhoneViewModel__Factory implements Factory<ChangePhoneViewModel> {
  @Override
  public ChangePhoneViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Unless another binding overrides it, resolving the use case creates it with SeptemApi and
    // ProfileRepository, so those must also be reachable from this scope.
    ChangePhoneUseCase param1 = targetScope.getInstance(ChangePhoneUseCase.class);
    RxViewOutput.ErrorAdapter param2 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new ChangePhoneViewModel(param1, param2);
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
