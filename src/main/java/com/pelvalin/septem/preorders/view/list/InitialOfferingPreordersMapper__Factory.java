/*
 * Builds an InitialOfferingPreordersMapper for the Toothpick injector by passing the Resources and
 * ServerPreferences bound in the requesting scope to its constructor. Each createInstance call
 * makes a new mapper, and the factory reports no scope or singleton annotation, so the injector
 * keeps no shared copy.
 */
package com.pelvalin.septem.preorders.view.list;

import android.content.res.Resources;

import com.pelvalin.septem.customServer.domain.ServerPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingPreordersMapper__Factory implements Factory<InitialOfferingPreordersMapper> {
  @Override
  public InitialOfferingPreordersMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    ServerPreferences param1 = targetScope.getInstance(ServerPreferences.class);
    return new InitialOfferingPreordersMapper(param0, param1);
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
