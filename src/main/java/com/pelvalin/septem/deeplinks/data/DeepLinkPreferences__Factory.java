/*
 * Builds a DeepLinkPreferences for Toothpick by fetching a Context from the requesting scope and
 * passing it to the constructor. getTargetScope returns the caller's own scope, and both
 * annotation checks report false, so nothing here ties the instance to a particular scope.
 */
package com.pelvalin.septem.deeplinks.data;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class DeepLinkPreferences__Factory implements Factory<com.pelvalin.septem.deeplinks.data.DeepLinkPreferences> {
  @Override public com.pelvalin.septem.deeplinks.data.DeepLinkPreferences createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(Context.class);

    return new com.pelvalin.septem.deeplinks.data.DeepLinkPreferences(
        (Context) param1
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
