/*
 * Builds a PreorderMapper for the Toothpick injector by passing the Resources and
 * ServerPreferences bound in the requesting scope to its constructor. Each call yields a new
 * mapper, and the factory reports no scope or singleton annotation.
 */
package com.pelvalin.septem.preorders.view.card;

import android.content.res.Resources;

import com.pelvalin.septem.customServer.domain.ServerPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class PreorderMapper__Factory implements Factory<PreorderMapper> {
  @Override
  public PreorderMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    ServerPreferences param1 = targetScope.getInstance(ServerPreferences.class);
    return new PreorderMapper(param0, param1);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
