/*
 * Builds an EnterPromocodeViewModel for Toothpick from two scope lookups, a CheckPromoCodeUseCase
 * and an RxViewOutput.ErrorAdapter, passed to the constructor in that order.
 */
package com.pelvalin.septem.profile.view;

import com.pelvalin.septem.promo.domain.CheckPromoCodeUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class EnterPromocodeViewModel__Factory implements Factory<EnterPromocodeViewModel> {
  @Override
  public EnterPromocodeViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckPromoCodeUseCase checkPromoCodeUseCase = targetScope.getInstance(CheckPromoCodeUseCase.class);
    // The lookup uses the RxViewOutput.ErrorAdapter type, so whatever the scope binds to that type
    // decides which adapter the view model receives.
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    EnterPromocodeViewModel enterPromocodeViewModel = new EnterPromocodeViewModel(checkPromoCodeUseCase, errorAdapter);
    return enterPromocodeViewModel;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Neither annotation flag is set, so no scoping rule comes from this factory.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
