/*
 * Builds an AboutViewModel for Toothpick from two scope lookups: an ApplicationSettingsUseCase,
 * which pulls in the repository and SeptemApi chain, and an RxViewOutput.ErrorAdapter.
 */
package com.pelvalin.septem.support.view.about;

import com.pelvalin.septem.support.domain.ApplicationSettingsUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AboutViewModel__Factory implements Factory<AboutViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public AboutViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ApplicationSettingsUseCase useCase = targetScope.getInstance(ApplicationSettingsUseCase.class);
    // The error adapter must be bound in the scope or an ancestor scope; no factory for it appears
    // here.
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new AboutViewModel(useCase, errorAdapter);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so each injection produces a fresh view model.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
