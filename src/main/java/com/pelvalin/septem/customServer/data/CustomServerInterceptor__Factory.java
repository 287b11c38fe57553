/*
 * Builds a CustomServerInterceptor for the Toothpick injector. It resolves ServerPreferences from
 * the scope passed in and hands it to the constructor. The scope is used as given, and every
 * createInstance call constructs a new interceptor.
 */
package com.pelvalin.septem.customServer.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class CustomServerInterceptor__Factory implements Factory<CustomServerInterceptor> {
  @Override
  public CustomServerInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.customServer.domain.ServerPreferences serverPreferences = targetScope.getInstance(com.pelvalin.septem.customServer.domain.ServerPreferences.class);
    return new CustomServerInterceptor(serverPreferences);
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
