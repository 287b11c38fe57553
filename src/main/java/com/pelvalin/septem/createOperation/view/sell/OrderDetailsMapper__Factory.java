/*
 * Creates the sell screen's OrderDetailsMapper for Toothpick by resolving Resources from the given
 * scope and passing it to the constructor, returning a new mapper each time.
 */
package com.pelvalin.septem.createOperation.view.sell;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class OrderDetailsMapper__Factory implements Factory<OrderDetailsMapper> {
  @Override
  public OrderDetailsMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources p0 = targetScope.getInstance(Resources.class);
    return new OrderDetailsMapper(p0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups stay in the caller's scope, including bindings from its parents.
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
