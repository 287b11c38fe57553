package com.pelvalin.septem.app_version.data;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.app_version.data.AppVersionPreferences'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.app_version.data.AppVersionPreferences' or for a default constructor.
 */
public final class AppVersionPreferences__Factory implements Factory<AppVersionPreferences> {

  /**
   * Creates an instance of 'com.pelvalin.septem.app_version.data.AppVersionPreferences' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.app_version.data.AppVersionPreferences'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.app_version.data.AppVersionPreferences', with its dependencies injected.
   */
  @Override
  public AppVersionPreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Context is abstract, so Toothpick cannot construct it itself. The requesting scope or a
    // parent must bind one, or this lookup fails.
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    AppVersionPreferences insance = new AppVersionPreferences(context);
    return insance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * A new AppVersionPreferences is built on each request, so sharing one instance requires binding
   * it in a scope.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
