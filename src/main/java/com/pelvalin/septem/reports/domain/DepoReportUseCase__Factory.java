/*
 * Creates a DepoReportUseCase around the SeptemApi from the requesting scope. The factory
 * constructs a new instance on each call and keeps none.
 */
package com.pelvalin.septem.reports.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class DepoReportUseCase__Factory implements Factory<DepoReportUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public DepoReportUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // getTargetScope returns the caller's scope, so this lookup searches that scope and its
    // parents.
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new DepoReportUseCase(api);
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
