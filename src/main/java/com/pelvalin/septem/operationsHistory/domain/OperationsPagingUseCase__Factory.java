/*
 * Builds an OperationsPagingUseCase for Toothpick by resolving its OperationsRepository from the
 * given scope and passing it to the constructor, so each call returns a new instance.
 */
package com.pelvalin.septem.operationsHistory.domain;

import com.pelvalin.septem.operationsHistory.data.OperationsRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class OperationsPagingUseCase__Factory implements Factory<OperationsPagingUseCase> {
  @Override
  public OperationsPagingUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OperationsRepository operationsRepository = targetScope.getInstance(com.pelvalin.septem.operationsHistory.data.OperationsRepository.class);
    return new OperationsPagingUseCase(operationsRepository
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

  /**
   * Both flags return false, so this factory does not pin the instance to a scope or keep one per
   * scope.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
