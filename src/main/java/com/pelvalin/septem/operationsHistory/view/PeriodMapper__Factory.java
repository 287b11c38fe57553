/*
 * Creates a PeriodMapper for Toothpick with its no-argument constructor; createInstance ignores
 * the scope, and neither the scope flag nor the singleton flag is set.
 */
package com.pelvalin.septem.operationsHistory.view;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PeriodMapper__Factory implements Factory<PeriodMapper> {
  @Override
  public PeriodMapper createInstance(Scope scope) {
    return new PeriodMapper();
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
