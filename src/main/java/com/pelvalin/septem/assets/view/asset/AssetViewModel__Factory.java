/*
 * Creates an AssetViewModel for Toothpick, pulling an IdeaAllowedUseCase and an
 * RxViewOutput.ErrorAdapter from the given scope.
 */
package com.pelvalin.septem.assets.view.asset;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class AssetViewModel__Factory implements Factory<AssetViewModel> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public AssetViewModel createInstance(Scope scope) {
    // The two lookups follow the constructor's parameter order, use case first and error adapter
    // second; both must be bound in the scope, and each call yields a new view model because no
    // singleton flag is set.
    com.pelvalin.septem.assets.view.asset.AssetViewModel assetViewModel = new com.pelvalin.septem.assets.view.asset.AssetViewModel(getTargetScope(scope).getInstance(com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase.class), getTargetScope(scope).getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class));
    return assetViewModel;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
