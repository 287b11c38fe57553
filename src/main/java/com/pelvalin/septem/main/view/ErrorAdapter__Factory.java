/*
 * Builds this package's ErrorAdapter for Toothpick from the Context bound in the requesting scope.
 */
package com.pelvalin.septem.main.view;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class ErrorAdapter__Factory implements Factory<ErrorAdapter> {

  @Override
  public ErrorAdapter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context is the only dependency, and resolving it fails if no scope in the chain can supply a
    // Context.
    Context param0 = targetScope.getInstance(Context.class);
    return new ErrorAdapter(param0);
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
