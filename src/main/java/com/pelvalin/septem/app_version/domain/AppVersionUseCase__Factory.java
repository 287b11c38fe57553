package com.pelvalin.septem.app_version.domain;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.app_version.domain.AppVersionUseCase'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.app_version.domain.AppVersionUseCase' or for a default constructor.
 */
public final class AppVersionUseCase__Factory implements Factory<AppVersionUseCase> {

  /**
   * Creates an instance of 'com.pelvalin.septem.app_version.domain.AppVersionUseCase' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.app_version.domain.AppVersionUseCase'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.app_version.domain.AppVersionUseCase', with its dependencies injected.
   */
  @Override
  public AppVersionUseCase createInstance(Scope scope) {
    // Both dependencies resolve from the scope passed in, since getTargetScope returns it
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.app_version.data.AppVersionPreferences appVersionPreferences = targetScope.getInstance(com.pelvalin.septem.app_version.data.AppVersionPreferences.class);
    // If AppVersionPreferences is unbound, the lookup above goes through its own factory, which in
    // turn needs a Context from the scope.
    com.pelvalin.septem.api.SeptemApi septemApi = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    // Argument order must match the constructor: preferences first, then SeptemApi.
    AppVersionUseCase insance = new AppVersionUseCase(appVersionPreferences, septemApi);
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
