/*
 * Creates an OrderingMapper for Toothpick by resolving Resources from the given scope and passing
 * it to the constructor, returning a new mapper each call.
 */
package com.pelvalin.septem.createOperation.view.ordering;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class OrderingMapper__Factory implements Factory<OrderingMapper> {
  @Override
  public OrderingMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources p0 = targetScope.getInstance(Resources.class);
    return new OrderingMapper(p0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The caller's own scope is kept, so bindings from parent scopes stay visible.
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
