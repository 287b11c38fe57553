/*
 * Supplies GetAssetInfoUseCase to Toothpick, wrapping the SeptemApi taken from the requesting
 * scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link GetAssetInfoUseCase}. */
public final class GetAssetInfoUseCase__Factory implements Factory<GetAssetInfoUseCase> {
  @Override
  public GetAssetInfoUseCase createInstance(Scope scope) {
    // The API is the only dependency here, whereas AssetInfoByAssetIdUseCase reads from
    // AssetsRepository instead. Each call builds a new use case.
    SeptemApi param1 = getTargetScope(scope).getInstance(SeptemApi.class);
    return new GetAssetInfoUseCase(param1);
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
