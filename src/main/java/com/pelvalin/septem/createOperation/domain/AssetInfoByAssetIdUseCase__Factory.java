/*
 * Supplies AssetInfoByAssetIdUseCase to Toothpick, constructed from the AssetsRepository in the
 * requesting scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.assets.data.AssetsRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link AssetInfoByAssetIdUseCase}. */
public final class AssetInfoByAssetIdUseCase__Factory implements Factory<AssetInfoByAssetIdUseCase> {
  @Override
  public AssetInfoByAssetIdUseCase createInstance(Scope scope) {
    // getTargetScope is the identity, so the lookup runs against the caller's scope. If
    // getInstance fails, construction stops before the constructor is reached.
    AssetsRepository param1 = getTargetScope(scope).getInstance(AssetsRepository.class);
    return new AssetInfoByAssetIdUseCase(param1);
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
