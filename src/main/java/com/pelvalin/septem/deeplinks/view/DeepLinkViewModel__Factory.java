/*
 * Builds a DeepLinkViewModel from two scope lookups, the DeepLinkUseCase and an
 * RxViewOutput.ErrorAdapter, passed to the constructor in that order.
 */
package com.pelvalin.septem.deeplinks.view;

import com.pelvalin.septem.deeplinks.domain.DeepLinkUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class DeepLinkViewModel__Factory implements Factory<DeepLinkViewModel> {
  @Override public DeepLinkViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(DeepLinkUseCase.class);
    Object param2 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);

    return new DeepLinkViewModel(
        (DeepLinkUseCase) param1,
        (RxViewOutput.ErrorAdapter) param2
    );
  }

  /**
   * Resolution stays in the scope handed in, and with both annotation flags false this factory
   * does not tie the view model to a particular scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
