package com.pelvalin.septem.api;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.api.AuthorizationInterceptor'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.api.AuthorizationInterceptor' or for a default constructor.
 */
public final class AuthorizationInterceptor__Factory implements Factory<AuthorizationInterceptor> {

  /**
   * Creates an instance of 'com.pelvalin.septem.api.AuthorizationInterceptor' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.api.AuthorizationInterceptor'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.api.AuthorizationInterceptor', with its dependencies injected.
   */
  @Override
  public AuthorizationInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The interceptor holds whatever TokenRepository the requesting scope or its parents resolve,
    // and this factory makes no later lookup.
    com.pelvalin.septem.authorization.data.TokenRepository tokenRepo = targetScope.getInstance(com.pelvalin.septem.authorization.data.TokenRepository.class);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    AuthorizationInterceptor insance = new AuthorizationInterceptor(tokenRepo, context);
    return insance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With no singleton caching, each request yields a new interceptor.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
