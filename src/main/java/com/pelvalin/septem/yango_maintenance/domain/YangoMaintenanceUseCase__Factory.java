/*
 * Creates a new use case on each call, resolving the API, the preferences repository and the
 * profile repository from the given scope and passing them to the constructor in that order.
 * getTargetScope returns the scope unchanged and both annotation checks return false, so Toothpick
 * neither creates the instance in another scope nor keeps it.
 */
package com.pelvalin.septem.yango_maintenance.domain;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.yango_maintenance.domain.YangoMaintenanceUseCase'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.yango_maintenance.domain.YangoMaintenanceUseCase' or for a default constructor.
 */
public final class YangoMaintenanceUseCase__Factory implements Factory<YangoMaintenanceUseCase> {

  @Override
  public YangoMaintenanceUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.api.YangoApi yangoApi = targetScope.getInstance(com.pelvalin.septem.api.YangoApi.class);
    // The variable named preferences holds the repository, not the preferences object it wraps.
    com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository preferences = targetScope.getInstance(com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository.class);
    com.pelvalin.septem.profile.data.ProfileRepository profile = targetScope.getInstance(com.pelvalin.septem.profile.data.ProfileRepository.class);
    YangoMaintenanceUseCase insance = new YangoMaintenanceUseCase(yangoApi, preferences, profile);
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
