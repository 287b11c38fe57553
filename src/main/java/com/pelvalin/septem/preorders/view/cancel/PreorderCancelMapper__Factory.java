/*
 * Builds a PreorderCancelMapper for the Toothpick injector: createInstance takes the Resources
 * bound in the requesting scope and passes it to the constructor. Every call returns a new mapper,
 * and the factory declares no scope or singleton annotation.
 */
package com.pelvalin.septem.preorders.view.cancel;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class PreorderCancelMapper__Factory implements Factory<PreorderCancelMapper> {
  @Override
  public PreorderCancelMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    return new PreorderCancelMapper(param0);
  }

  @Override
  public boolean hasScopeAnnotation() {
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
