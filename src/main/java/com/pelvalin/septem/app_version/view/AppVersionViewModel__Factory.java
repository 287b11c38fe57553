package com.pelvalin.septem.app_version.view;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.app_version.view.AppVersionViewModel'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.app_version.view.AppVersionViewModel' or for a default constructor.
 */
public final class AppVersionViewModel__Factory implements Factory<AppVersionViewModel> {

  /**
   * Creates an instance of 'com.pelvalin.septem.app_version.view.AppVersionViewModel' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.app_version.view.AppVersionViewModel'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.app_version.view.AppVersionViewModel', with its dependencies injected.
   */
  @Override
  public AppVersionViewModel createInstance(Scope scope) {
    // Resolving AppVersionUseCase can cascade into AppVersionPreferences and SeptemApi lookups, so
    // a missing binding deep in that chain surfaces here.
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.app_version.domain.AppVersionUseCase appVersionUseCase = targetScope.getInstance(com.pelvalin.septem.app_version.domain.AppVersionUseCase.class);
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    // Each call returns a new view model, and nothing is cached because both flags below are
    // false.
    AppVersionViewModel insance = new AppVersionViewModel(appVersionUseCase, errorAdapter);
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

  /**
   * False because the class carries no scope annotation, so it is not tied to a particular scope.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
