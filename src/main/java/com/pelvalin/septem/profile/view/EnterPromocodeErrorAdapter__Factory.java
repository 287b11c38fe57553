/*
 * Builds an EnterPromocodeErrorAdapter for Toothpick, passing the constructor a Context resolved
 * from the target scope, which is simply the scope the injector hands in.
 */
package com.pelvalin.septem.profile.view;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class EnterPromocodeErrorAdapter__Factory implements Factory<EnterPromocodeErrorAdapter> {
  @Override
  public EnterPromocodeErrorAdapter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    EnterPromocodeErrorAdapter enterPromocodeErrorAdapter = new EnterPromocodeErrorAdapter(context);
    return enterPromocodeErrorAdapter;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // No scope or singleton annotation is reported, so this factory does not bind the adapter to
    // one scope.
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
