/*
 * Tells the Toothpick injector how to build ServerPreferences: createInstance pulls an Android
 * Context from the supplied scope and passes it to the constructor. No scope annotation is
 * reported, so getTargetScope returns the caller's scope unchanged.
 */
package com.pelvalin.septem.customServer.domain;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class ServerPreferences__Factory implements Factory<ServerPreferences> {
  @Override
  public ServerPreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    return new ServerPreferences(context);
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
