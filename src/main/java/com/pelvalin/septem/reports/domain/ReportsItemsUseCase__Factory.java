/*
 * Creates a ReportsItemsUseCase around a LastDepoReportDateRepository. Resolving that repository
 * runs LastDepoReportDateRepository__Factory, which in turn looks up SeptemApi in the same scope.
 */
package com.pelvalin.septem.reports.domain;

import com.pelvalin.septem.reports.data.LastDepoReportDateRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class ReportsItemsUseCase__Factory implements Factory<ReportsItemsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ReportsItemsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // With no caching binding in the scope, each use case gets its own repository object.
    LastDepoReportDateRepository lastDepoReportDateRepository = targetScope.getInstance(com.pelvalin.septem.reports.data.LastDepoReportDateRepository.class);
    return new ReportsItemsUseCase(lastDepoReportDateRepository);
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
