/*
 * Creates an AuthStateRepository for Toothpick from AuthPreferences and TokenRepository, both
 * resolved from the given scope.
 */
package com.pelvalin.septem.authorization.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class AuthStateRepository__Factory implements Factory<AuthStateRepository> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public AuthStateRepository createInstance(Scope scope) {
    // Arguments follow the constructor order, preferences first and token repository second.
    // TokenRepository itself depends on AuthPreferences, so a Context must be bound for both
    // lookups to succeed.
    com.pelvalin.septem.authorization.data.AuthStateRepository authStateRepository = new com.pelvalin.septem.authorization.data.AuthStateRepository(getTargetScope(scope).getInstance(com.pelvalin.septem.authorization.data.AuthPreferences.class), getTargetScope(scope).getInstance(com.pelvalin.septem.authorization.data.TokenRepository.class));
    return authStateRepository;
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
