/*
 * Builds an InitialOfferingPreorderMapper for the Toothpick injector from three objects bound in
 * the requesting scope: Resources, ServerPreferences and a DateTimeDiffUtil. Each call to
 * createInstance constructs a new mapper, and the factory reports no scope or singleton
 * annotation.
 */
package com.pelvalin.septem.preorders.view.card;

import android.content.res.Resources;

import com.pelvalin.septem.customServer.domain.ServerPreferences;
import com.pelvalin.septem.ideas.view.DateTimeDiffUtil;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingPreorderMapper__Factory implements Factory<InitialOfferingPreorderMapper> {
  @Override
  public InitialOfferingPreorderMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources param0 = targetScope.getInstance(Resources.class);
    ServerPreferences param1 = targetScope.getInstance(ServerPreferences.class);
    DateTimeDiffUtil param2 = targetScope.getInstance(DateTimeDiffUtil.class);
    // The arguments follow the constructor order: resources, then server preferences, then the
    // date-time helper.
    return new InitialOfferingPreorderMapper(param0, param1, param2);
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
