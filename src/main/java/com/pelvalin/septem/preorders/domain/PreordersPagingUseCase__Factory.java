/*
 * Creates a PreordersPagingUseCase for Toothpick from the PreordersRepository resolved in the
 * caller's scope, returning a new use case on every call.
 */
package com.pelvalin.septem.preorders.domain;

import com.pelvalin.septem.preorders.data.PreordersRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PreordersPagingUseCase__Factory implements Factory<PreordersPagingUseCase> {
  @Override
  public PreordersPagingUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PreordersRepository preordersRepository = targetScope.getInstance(com.pelvalin.septem.preorders.data.PreordersRepository.class);
    return new PreordersPagingUseCase(preordersRepository
    );
  }

  /**
   * getTargetScope hands back the scope it receives, so the repository is looked up exactly where
   * the use case is requested.
   */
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
