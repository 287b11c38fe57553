/*
 * Creates a LastReportsRequestsTimeRepository with its no-argument constructor. It looks nothing
 * up in the scope and makes a new object on each call.
 */
package com.pelvalin.septem.reports.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class LastReportsRequestsTimeRepository__Factory implements Factory<LastReportsRequestsTimeRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public LastReportsRequestsTimeRepository createInstance(Scope scope) {
    // The scope argument is never read here, because the repository takes no dependencies.
    return new LastReportsRequestsTimeRepository();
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
