/*
 * Creates an AssetInfoRepository for Toothpick, taking the SeptemApi it needs from the scope
 * passed in.
 */
package com.pelvalin.septem.assets.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class AssetInfoRepository__Factory implements Factory<AssetInfoRepository> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public AssetInfoRepository createInstance(Scope scope) {
    // Each call builds a new repository, and both flags below report false, so this factory
    // neither picks its own scope nor asks for a single shared instance.
    com.pelvalin.septem.assets.data.AssetInfoRepository assetInfoRepository = new com.pelvalin.septem.assets.data.AssetInfoRepository(getTargetScope(scope).getInstance(com.pelvalin.septem.api.SeptemApi.class));
    return assetInfoRepository;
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
