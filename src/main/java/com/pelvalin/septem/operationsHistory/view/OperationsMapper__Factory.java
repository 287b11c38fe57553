/*
 * Creates an OperationsMapper for Toothpick from two values looked up in the caller's scope: the
 * Android Resources and the ServerPreferences.
 */
package com.pelvalin.septem.operationsHistory.view;

import android.content.res.Resources;

import com.pelvalin.septem.customServer.domain.ServerPreferences;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class OperationsMapper__Factory implements Factory<OperationsMapper> {
  @Override
  public OperationsMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources resources = targetScope.getInstance(android.content.res.Resources.class);
    ServerPreferences serverPreferences = targetScope.getInstance(com.pelvalin.septem.customServer.domain.ServerPreferences.class);
    // Argument order must match the OperationsMapper constructor: resources first, then server
    // preferences.
    return new OperationsMapper(resources
    , serverPreferences
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton flag is set, so a new mapper is made on every call.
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
