/*
 * Builds an IssuerViewModel for Toothpick. The use case, mapper, Bundle and error adapter are each
 * looked up in the caller's scope, or in a parent scope if that scope lacks them, and are passed
 * to the constructor in that order.
 */
package com.pelvalin.septem.issuer.view;

import android.os.Bundle;

import com.pelvalin.septem.issuer.domain.IssuerUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class IssuerViewModel__Factory implements Factory<IssuerViewModel> {

  @Override
  public IssuerViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    IssuerUseCase param0 = targetScope.getInstance(IssuerUseCase.class);
    IssuerMapper param1 = targetScope.getInstance(IssuerMapper.class);
    // The Bundle is whichever one the scope has bound; this factory creates none of its own.
    Bundle param2 = targetScope.getInstance(Bundle.class);
    RxViewOutput.ErrorAdapter param3 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new IssuerViewModel(param0, param1, param2, param3);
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
