/*
 * Creates an OpenAccountMapper for Toothpick by reading Android Resources from the supplied scope;
 * the scope is used as given, and since neither annotation flag is set, each request gets a new,
 * unscoped mapper.
 */
package com.pelvalin.septem.accounts.view.openAccount;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class OpenAccountMapper__Factory implements Factory<OpenAccountMapper> {
  @SuppressWarnings("unchecked")
  @Override
  public OpenAccountMapper createInstance(Scope scope) {
    scope = getTargetScope(scope);
    Resources resources = scope.getInstance(Resources.class);
    return new OpenAccountMapper(resources);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
