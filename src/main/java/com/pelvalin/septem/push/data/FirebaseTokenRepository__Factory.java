/*
 * Creates a FirebaseTokenRepository from the PushPreferences bound in the requesting scope,
 * constructing a new repository on every call.
 */
package com.pelvalin.septem.push.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class FirebaseTokenRepository__Factory implements Factory<FirebaseTokenRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public FirebaseTokenRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Whether this repository shares its PushPreferences object with others depends on how the
    // scope binds that type.
    PushPreferences pushPreferences = targetScope.getInstance(com.pelvalin.septem.push.data.PushPreferences.class);
    return new FirebaseTokenRepository(pushPreferences);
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
