/*
 * Supplies DaDataUseCase instances to Toothpick: createInstance resolves a DaDataApi from the
 * given scope and wraps it in a new use case on each call. Both annotation flags return false, and
 * the target scope is the caller's own.
 */
package com.pelvalin.septem.dadata.domain;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class DaDataUseCase__Factory implements Factory<DaDataUseCase> {
  @Override
  public DaDataUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.dadata.data.DaDataApi api = targetScope.getInstance(com.pelvalin.septem.dadata.data.DaDataApi.class);
    return new DaDataUseCase(api);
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
