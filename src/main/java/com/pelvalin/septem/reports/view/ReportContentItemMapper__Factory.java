/*
 * Builds a ReportContentItemMapper for Toothpick by resolving Resources and a DateMapper from the
 * calling scope and passing them, in that order, to its constructor.
 */
package com.pelvalin.septem.reports.view;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ReportContentItemMapper__Factory implements Factory<ReportContentItemMapper> {
  @Override
  public ReportContentItemMapper createInstance(Scope scope) {
    // getTargetScope hands back the caller's own scope, so both lookups resolve there and in its
    // parents.
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    DateMapper param1 = targetScope.getInstance(DateMapper.class);
    return new ReportContentItemMapper(param0, param1);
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
