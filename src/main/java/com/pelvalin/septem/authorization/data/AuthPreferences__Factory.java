/*
 * Creates AuthPreferences for Toothpick from the Android Context bound in the given scope; the
 * TokenRepository and AuthStateRepository factories both take AuthPreferences as a dependency.
 */
package com.pelvalin.septem.authorization.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class AuthPreferences__Factory implements Factory<AuthPreferences> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public AuthPreferences createInstance(Scope scope) {
    // The Context must be bound in the scope or a parent; each call creates a new instance, since
    // no singleton flag is set.
    com.pelvalin.septem.authorization.data.AuthPreferences authPreferences = new com.pelvalin.septem.authorization.data.AuthPreferences(getTargetScope(scope).getInstance(android.content.Context.class));
    return authPreferences;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
