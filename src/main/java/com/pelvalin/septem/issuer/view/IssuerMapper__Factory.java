/*
 * Builds an IssuerMapper for Toothpick by taking the Resources bound in the requesting scope and
 * passing it to the constructor.
 */
package com.pelvalin.septem.issuer.view;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class IssuerMapper__Factory implements Factory<IssuerMapper> {

  @Override
  public IssuerMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    return new IssuerMapper(param0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // Each createInstance call constructs a fresh mapper, and no flag here asks Toothpick to keep
    // it as a scope singleton.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
