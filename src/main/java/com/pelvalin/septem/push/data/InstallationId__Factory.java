/*
 * Creates an InstallationId from the PushPreferences found in the requesting scope. It builds a
 * new object on each call and caches nothing.
 */
package com.pelvalin.septem.push.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class InstallationId__Factory implements Factory<InstallationId> {
  @Override
  @SuppressWarnings("unchecked")
  public InstallationId createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the same dependency type FirebaseTokenRepository__Factory looks up.
    PushPreferences pushPreferences = targetScope.getInstance(com.pelvalin.septem.push.data.PushPreferences.class);
    return new InstallationId(pushPreferences);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
