/*
 * Creates a LastDepoReportDateRepository around the SeptemApi bound in the requesting scope.
 * Because neither annotation flag is set, every call produces a separate repository.
 */
package com.pelvalin.septem.reports.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class LastDepoReportDateRepository__Factory implements Factory<LastDepoReportDateRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public LastDepoReportDateRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The api comes from the caller's scope unchanged, since getTargetScope returns its argument.
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new LastDepoReportDateRepository(api);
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
