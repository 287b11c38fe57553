/*
 * Creates a CheckPromoCodeViewModel from three values looked up in the requesting scope: the
 * promo-code use case, an RxViewOutput.ErrorAdapter, and an Android Bundle of arguments. Each call
 * constructs a new view model, and both annotation flags are false, so no scope caches it.
 */
package com.pelvalin.septem.promo.view;

import android.os.Bundle;

import com.pelvalin.septem.promo.domain.CheckPromoCodeUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CheckPromoCodeViewModel__Factory implements Factory<CheckPromoCodeViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public CheckPromoCodeViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckPromoCodeUseCase checkPromoCodeUseCase = targetScope.getInstance(com.pelvalin.septem.promo.domain.CheckPromoCodeUseCase.class);
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class);
    // The arguments are whatever Bundle the requesting scope binds, which ties each view model to
    // the scope it is built in.
    Bundle arguments = targetScope.getInstance(android.os.Bundle.class);
    return new CheckPromoCodeViewModel(checkPromoCodeUseCase, errorAdapter, arguments);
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
