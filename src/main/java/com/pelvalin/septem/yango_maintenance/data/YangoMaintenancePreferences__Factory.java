package com.pelvalin.septem.yango_maintenance.data;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferences'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferences' or for a default constructor.
 */
public final class YangoMaintenancePreferences__Factory implements Factory<YangoMaintenancePreferences> {

  @Override
  public YangoMaintenancePreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    YangoMaintenancePreferences insance = new YangoMaintenancePreferences(context);
    return insance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
