/*
 * Creates a CouponsUseCase for Toothpick from the AssetInfoRepository found in the given scope,
 * which AssetInfoRepository__Factory in turn builds from SeptemApi.
 */
package com.pelvalin.septem.assets.domain;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CouponsUseCase__Factory implements Factory<CouponsUseCase> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public CouponsUseCase createInstance(Scope scope) {
    com.pelvalin.septem.assets.domain.CouponsUseCase couponsUseCase = new com.pelvalin.septem.assets.domain.CouponsUseCase(getTargetScope(scope).getInstance(com.pelvalin.septem.assets.data.AssetInfoRepository.class));
    return couponsUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the scope as given means the use case and its repository resolve from the same
    // scope the caller used.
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
