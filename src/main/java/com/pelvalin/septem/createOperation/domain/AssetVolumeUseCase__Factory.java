/*
 * Supplies AssetVolumeUseCase to Toothpick, built from the AssetsRepository of the requesting
 * scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.assets.data.AssetsRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link AssetVolumeUseCase}. */
public final class AssetVolumeUseCase__Factory implements Factory<AssetVolumeUseCase> {
  @Override
  public AssetVolumeUseCase createInstance(Scope scope) {
    // The same AssetsRepository type also feeds AssetInfoByAssetIdUseCase, CommissionsUseCase,
    // ConfirmBySmsUseCase and CreatePreordersUseCase. Changing its binding therefore affects all
    // of them.
    AssetsRepository param1 = getTargetScope(scope).getInstance(AssetsRepository.class);
    return new AssetVolumeUseCase(param1);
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
