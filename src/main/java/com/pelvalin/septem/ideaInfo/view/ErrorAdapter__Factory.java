/*
 * Builds this package's ErrorAdapter from an Android Context in the requesting scope; it is a
 * different type from the RxViewOutput.ErrorAdapter that the view model factories request.
 */
package com.pelvalin.septem.ideaInfo.view;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class ErrorAdapter__Factory implements Factory<ErrorAdapter> {
  @Override
  public ErrorAdapter createInstance(Scope scope) {
    Context param1 = getTargetScope(scope).getInstance(android.content.Context.class);
    return new ErrorAdapter(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so each request creates a new adapter.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
