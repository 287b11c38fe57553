/*
 * Creates a BrokerageReportFileUseCase from a BrokerageReportApi and an Android Context, both
 * looked up in the requesting scope. A new use case is built per call.
 */
package com.pelvalin.septem.reports.domain;

import android.content.Context;

import com.pelvalin.septem.api.BrokerageReportApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class BrokerageReportFileUseCase__Factory implements Factory<BrokerageReportFileUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public BrokerageReportFileUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This uses the separate BrokerageReportApi type rather than SeptemApi, so the scope needs a
    // binding for it.
    BrokerageReportApi api = targetScope.getInstance(com.pelvalin.septem.api.BrokerageReportApi.class);
    // The Context comes from the same scope that supplies PushPreferences__Factory.
    Context context = targetScope.getInstance(android.content.Context.class);
    return new BrokerageReportFileUseCase(api, context);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
