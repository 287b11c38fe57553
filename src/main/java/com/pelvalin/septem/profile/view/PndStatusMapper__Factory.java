/*
 * Builds a PndStatusMapper for Toothpick, giving its constructor the Context that the given scope
 * resolves.
 */
package com.pelvalin.septem.profile.view;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class PndStatusMapper__Factory implements Factory<PndStatusMapper> {
  @Override
  public PndStatusMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    PndStatusMapper pndStatusMapper = new PndStatusMapper(context);
    return pndStatusMapper;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Both flags are false, so this factory declares no scope or singleton annotation for the
    // mapper.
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
