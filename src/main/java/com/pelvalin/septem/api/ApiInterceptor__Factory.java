package com.pelvalin.septem.api;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.api.ApiInterceptor'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.api.ApiInterceptor' or for a default constructor.
 */
public final class ApiInterceptor__Factory implements Factory<ApiInterceptor> {

  /**
   * Creates an instance of 'com.pelvalin.septem.api.ApiInterceptor' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.api.ApiInterceptor'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.api.ApiInterceptor', with its dependencies injected.
   */
  @Override
  public ApiInterceptor createInstance(Scope scope) {
    // The constructor takes no arguments, so nothing is looked up and the scope passed in goes
    // unused here.
    ApiInterceptor insance = new ApiInterceptor();
    return insance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so each request builds a separate ApiInterceptor.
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
