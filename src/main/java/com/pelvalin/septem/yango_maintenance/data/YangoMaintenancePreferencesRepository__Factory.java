package com.pelvalin.septem.yango_maintenance.data;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository' or for a default constructor.
 */
public final class YangoMaintenancePreferencesRepository__Factory implements Factory<YangoMaintenancePreferencesRepository> {

  @Override
  public YangoMaintenancePreferencesRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferences preferences = targetScope.getInstance(com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferences.class);
    YangoMaintenancePreferencesRepository insance = new YangoMaintenancePreferencesRepository(preferences);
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
