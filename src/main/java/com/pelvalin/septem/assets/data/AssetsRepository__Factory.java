/*
 * Creates an AssetsRepository for Toothpick, resolving its single SeptemApi dependency from the
 * caller's scope.
 */
package com.pelvalin.septem.assets.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class AssetsRepository__Factory implements Factory<AssetsRepository> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public AssetsRepository createInstance(Scope scope) {
    // SeptemApi must be bound in the given scope or one it inherits; each call returns a fresh
    // repository, since the false flags request no singleton.
    com.pelvalin.septem.assets.data.AssetsRepository assetsRepository = new com.pelvalin.septem.assets.data.AssetsRepository(getTargetScope(scope).getInstance(com.pelvalin.septem.api.SeptemApi.class));
    return assetsRepository;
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
