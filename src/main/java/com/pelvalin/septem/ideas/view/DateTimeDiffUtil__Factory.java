/*
 * Creates DateTimeDiffUtil for Toothpick by taking Android Resources from the given scope and
 * passing them to the constructor.
 */
package com.pelvalin.septem.ideas.view;

import toothpick.Factory;
import toothpick.Scope;

public final class DateTimeDiffUtil__Factory implements Factory<DateTimeDiffUtil> {
  @SuppressWarnings("unchecked")
  @Override public DateTimeDiffUtil createInstance(Scope scope) {
    Scope targetScope = scope;
    android.content.res.Resources resources = targetScope.getInstance(android.content.res.Resources.class);
    return new DateTimeDiffUtil(resources);
  }

  /**
   * Neither a singleton nor a scope annotation is declared, so each request can yield a fresh
   * instance in the caller's scope.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
