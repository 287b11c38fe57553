/*
 * Builds an ErrorAdapter for Toothpick with a Context taken from the target scope, which is the
 * scope passed in unchanged.
 */
package com.pelvalin.septem.profile.view;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class ErrorAdapter__Factory implements Factory<ErrorAdapter> {
  @Override
  public ErrorAdapter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ErrorAdapter errorAdapter = new ErrorAdapter(context);
    return errorAdapter;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Neither annotation flag is set, so no scoping rule comes from this factory.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
