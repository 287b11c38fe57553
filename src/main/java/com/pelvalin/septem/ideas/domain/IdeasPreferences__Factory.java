/*
 * Makes IdeasPreferences for Toothpick by fetching an Android Context bound in the scope and
 * passing it to the constructor.
 */
package com.pelvalin.septem.ideas.domain;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeasPreferences__Factory implements Factory<IdeasPreferences> {
  @SuppressWarnings("unchecked")
  @Override public IdeasPreferences createInstance(Scope scope) {
    Scope targetScope = scope;
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new IdeasPreferences(context);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * The requesting scope is used as is, because no scope annotation selects another.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
