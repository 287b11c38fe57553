/*
 * Builds an OperationsHistoryViewModel for Toothpick. createInstance looks up six dependencies
 * from the scope that getTargetScope returns, which is the caller's own scope. It passes them to
 * the constructor in the order that constructor declares.
 */
package com.pelvalin.septem.operationsHistory.view;

import android.os.Bundle;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.operationsHistory.domain.OperationsPagingUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class OperationsHistoryViewModel__Factory implements Factory<OperationsHistoryViewModel> {
  @Override
  public OperationsHistoryViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OperationsPagingUseCase operationsPagingUseCase = targetScope.getInstance(com.pelvalin.septem.operationsHistory.domain.OperationsPagingUseCase.class);
    AccountsRepository accountsRepository = targetScope.getInstance(com.pelvalin.septem.accounts.data.AccountsRepository.class);
    OperationsMapper operationsMapper = targetScope.getInstance(com.pelvalin.septem.operationsHistory.view.OperationsMapper.class);
    PeriodMapper periodMapper = targetScope.getInstance(com.pelvalin.septem.operationsHistory.view.PeriodMapper.class);
    // The saved-state Bundle is resolved from the same scope as every other dependency, so that
    // scope must be able to supply an android.os.Bundle before the view model can be built.
    Bundle savedState = targetScope.getInstance(android.os.Bundle.class);
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class);
    return new OperationsHistoryViewModel(operationsPagingUseCase
    , accountsRepository
    , operationsMapper
    , periodMapper
    , savedState
    , errorAdapter
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With both flags false, this factory does not tie the view model to a scope, and each
   * createInstance call constructs a new one.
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
