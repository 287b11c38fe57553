/*
 * Tells Toothpick how to build a DateMapper: it calls the no-argument constructor and declares no
 * scope or singleton annotation, so the requesting scope is used as is.
 */
package com.pelvalin.septem.reports.view;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class DateMapper__Factory implements Factory<DateMapper> {
  @Override
  public DateMapper createInstance(Scope scope) {
    return new DateMapper();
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
