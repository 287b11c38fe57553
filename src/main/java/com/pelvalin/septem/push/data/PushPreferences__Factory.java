/*
 * Creates PushPreferences from the Android Context bound in the requesting scope. A new object is
 * made on every call.
 */
package com.pelvalin.septem.push.data;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class PushPreferences__Factory implements Factory<PushPreferences> {
  @Override
  @SuppressWarnings("unchecked")
  public PushPreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The scope must supply a Context binding for this lookup to succeed.
    Context context = targetScope.getInstance(android.content.Context.class);
    return new PushPreferences(context);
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
