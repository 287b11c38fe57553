/*
 * Builds a MonthDatesUseCase for Toothpick, which depends on a BrokerageReportApi pulled from the
 * requesting scope rather than on the accounts repository.
 */
package com.pelvalin.septem.accounts.domain;

import com.pelvalin.septem.api.BrokerageReportApi;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class MonthDatesUseCase__Factory implements Factory<MonthDatesUseCase> {
  @Override
  public MonthDatesUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The API object must be bound in this scope or an ancestor.
    BrokerageReportApi param1 = targetScope.getInstance(com.pelvalin.septem.api.BrokerageReportApi.class);
    return new MonthDatesUseCase(param1);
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
    // With both flags false, Toothpick keeps no cached instance of this type.
    return false;
  }
}
