/*
 * Builds a PreordersMapper for the Toothpick injector from the Resources and ServerPreferences
 * bound in the requesting scope. Each createInstance call returns a new mapper, and the factory
 * declares no scope or singleton annotation.
 */
package com.pelvalin.septem.preorders.view.list;

import android.content.res.Resources;

import com.pelvalin.septem.customServer.domain.ServerPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class PreordersMapper__Factory implements Factory<PreordersMapper> {
  @Override
  public PreordersMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    ServerPreferences param1 = targetScope.getInstance(ServerPreferences.class);
    return new PreordersMapper(param0, param1);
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
