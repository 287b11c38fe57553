/*
 * Creates a TokenRepository for Toothpick from the AuthPreferences in the given scope;
 * AuthStateRepository's factory requests this repository in turn.
 */
package com.pelvalin.septem.authorization.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class TokenRepository__Factory implements Factory<TokenRepository> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public TokenRepository createInstance(Scope scope) {
    // AuthPreferences must be resolvable, which needs a bound Context; no scope or singleton flag
    // is set, so each call returns a new repository.
    com.pelvalin.septem.authorization.data.TokenRepository tokenRepository = new com.pelvalin.septem.authorization.data.TokenRepository(getTargetScope(scope).getInstance(com.pelvalin.septem.authorization.data.AuthPreferences.class));
    return tokenRepository;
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
