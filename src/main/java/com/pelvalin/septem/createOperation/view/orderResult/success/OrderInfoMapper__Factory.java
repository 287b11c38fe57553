/*
 * Creates an OrderInfoMapper for Toothpick by resolving Resources from the given scope and passing
 * it to the mapper's constructor, building a new mapper on every call.
 */
package com.pelvalin.septem.createOperation.view.orderResult.success;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class OrderInfoMapper__Factory implements Factory<OrderInfoMapper> {
  @Override
  public OrderInfoMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources p0 = targetScope.getInstance(Resources.class);
    return new OrderInfoMapper(p0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The caller's scope is used unchanged, so parent bindings stay visible.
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
