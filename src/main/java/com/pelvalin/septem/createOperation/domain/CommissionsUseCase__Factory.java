/*
 * Supplies CommissionsUseCase to Toothpick, passing the SeptemApi first and the AssetsRepository
 * second, both taken from the requesting scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.assets.data.AssetsRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link CommissionsUseCase}. */
public final class CommissionsUseCase__Factory implements Factory<CommissionsUseCase> {
  @Override
  public CommissionsUseCase createInstance(Scope scope) {
    // The scope is resolved once and reused for both lookups. Because getTargetScope returns its
    // input, both lookups see exactly the scope the caller supplied.
    Scope targetScope = getTargetScope(scope);
    SeptemApi param1 = targetScope.getInstance(SeptemApi.class);
    AssetsRepository param2 = targetScope.getInstance(AssetsRepository.class);
    return new CommissionsUseCase(param1, param2);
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
