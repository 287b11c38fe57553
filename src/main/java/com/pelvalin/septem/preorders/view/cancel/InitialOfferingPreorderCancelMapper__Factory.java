/*
 * Builds an InitialOfferingPreorderCancelMapper for the Toothpick injector: createInstance looks
 * up the Resources bound in the requesting scope and passes it to the constructor. Every call
 * makes a new mapper, and the factory declares no scope or singleton annotation.
 */
package com.pelvalin.septem.preorders.view.cancel;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingPreorderCancelMapper__Factory implements Factory<InitialOfferingPreorderCancelMapper> {
  @Override
  public InitialOfferingPreorderCancelMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    return new InitialOfferingPreorderCancelMapper(param0);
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
