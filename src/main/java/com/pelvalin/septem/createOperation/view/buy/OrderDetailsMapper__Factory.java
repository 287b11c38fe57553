/*
 * Creates the buy screen's OrderDetailsMapper for Toothpick by resolving Resources from the given
 * scope and passing it to the constructor, building a new mapper on every call.
 */
package com.pelvalin.septem.createOperation.view.buy;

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
    // Lookups run in the caller's own scope, which also reaches parent bindings.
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
