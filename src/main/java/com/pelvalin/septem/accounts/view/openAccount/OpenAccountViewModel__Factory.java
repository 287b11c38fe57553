/*
 * Creates an OpenAccountViewModel for Toothpick from three scope lookups (HasOpenIisUseCase,
 * OpenAccountMapper and the error adapter) passed straight to the constructor; the scope is used
 * unchanged and each request yields a new instance.
 */
package com.pelvalin.septem.accounts.view.openAccount;

import com.pelvalin.septem.accounts.domain.HasOpenIisUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class OpenAccountViewModel__Factory implements Factory<OpenAccountViewModel> {
  @SuppressWarnings("unchecked")
  @Override
  public OpenAccountViewModel createInstance(Scope scope) {
    scope = getTargetScope(scope);
    HasOpenIisUseCase hasOpenIisUseCase = scope.getInstance(HasOpenIisUseCase.class);
    // The mapper is itself resolved through the scope, so whatever it needs, such as Resources,
    // must also be obtainable there before this view model can be built.
    OpenAccountMapper mapper = scope.getInstance(OpenAccountMapper.class);
    RxViewOutput.ErrorAdapter errorAdapter = scope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new OpenAccountViewModel(hasOpenIisUseCase, mapper, errorAdapter);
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
