/*
 * Builds an InitialOfferingIdeaInfoMapper from three dependencies resolved in one scope: Android
 * Resources, a DateTimeDiffUtil from the ideas view package and ServerPreferences from the
 * customServer domain package.
 */
package com.pelvalin.septem.ideaInfo.view.initialOffering;

import android.content.res.Resources;

import com.pelvalin.septem.customServer.domain.ServerPreferences;
import com.pelvalin.septem.ideas.view.DateTimeDiffUtil;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingIdeaInfoMapper__Factory implements Factory<com.pelvalin.septem.ideaInfo.view.initialOffering.InitialOfferingIdeaInfoMapper> {
  @Override
  public com.pelvalin.septem.ideaInfo.view.initialOffering.InitialOfferingIdeaInfoMapper createInstance(Scope scope) {
    // A single scope lookup, shared by the three getInstance calls.
    Scope scope1 = getTargetScope(scope);
    Resources param1 = scope1.getInstance(android.content.res.Resources.class);
    DateTimeDiffUtil param2 = scope1.getInstance(com.pelvalin.septem.ideas.view.DateTimeDiffUtil.class);
    ServerPreferences param3 = scope1.getInstance(ServerPreferences.class);
    // Arguments follow the constructor's order (Resources, DateTimeDiffUtil, ServerPreferences);
    // their distinct types make any mismatch a compile error.
    return new com.pelvalin.septem.ideaInfo.view.initialOffering.InitialOfferingIdeaInfoMapper(param1, param2, param3);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so each request gets its own mapper.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
