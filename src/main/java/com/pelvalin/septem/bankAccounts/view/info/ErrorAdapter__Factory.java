/*
 * Constructs the info screen's ErrorAdapter from an Android Context and the app-level
 * com.pelvalin.septem.ErrorAdapter, both taken from the requesting scope.
 */
package com.pelvalin.septem.bankAccounts.view.info;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link ErrorAdapter}. */
public final class ErrorAdapter__Factory implements Factory<ErrorAdapter> {
  @Override
  public ErrorAdapter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context param1 = targetScope.getInstance(Context.class);
    // The fully qualified type keeps this lookup apart from the same-named ErrorAdapter in this
    // package, which is the class being built.
    com.pelvalin.septem.ErrorAdapter param2 = targetScope.getInstance(com.pelvalin.septem.ErrorAdapter.class);
    return new ErrorAdapter(param1, param2);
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
