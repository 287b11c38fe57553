/*
 * Supplies IdeasMapper to Toothpick by resolving Android Resources in the given scope and giving
 * them to the constructor.
 */
package com.pelvalin.septem.ideas.view;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeasMapper__Factory implements Factory<IdeasMapper> {
  @SuppressWarnings("unchecked")
  @Override public IdeasMapper createInstance(Scope scope) {
    Scope targetScope = scope;
    android.content.res.Resources resources = targetScope.getInstance(android.content.res.Resources.class);
    return new IdeasMapper(resources);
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
   * The scope is returned unchanged, so the mapper is built in the scope where it is requested.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
