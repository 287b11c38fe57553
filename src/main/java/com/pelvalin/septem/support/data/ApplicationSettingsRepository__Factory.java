/*
 * Builds an ApplicationSettingsRepository for the Toothpick injector, taking its SeptemApi from
 * the scope in which it is requested.
 */
package com.pelvalin.septem.support.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ApplicationSettingsRepository__Factory implements Factory<ApplicationSettingsRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public ApplicationSettingsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi api = targetScope.getInstance(SeptemApi.class);
    return new ApplicationSettingsRepository(api);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so the type is unscoped and each injection gets a new repository.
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
