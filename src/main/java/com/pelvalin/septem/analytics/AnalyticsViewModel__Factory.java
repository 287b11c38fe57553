package com.pelvalin.septem.analytics;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.analytics.AnalyticsViewModel'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.analytics.AnalyticsViewModel' or for a default constructor.
 */
public final class AnalyticsViewModel__Factory implements Factory<AnalyticsViewModel> {

  /**
   * Creates an instance of 'com.pelvalin.septem.analytics.AnalyticsViewModel' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.analytics.AnalyticsViewModel'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.analytics.AnalyticsViewModel', with its dependencies injected.
   */
  @Override
  public AnalyticsViewModel createInstance(Scope scope) {
    // Analytics is resolved before construction, so if the scope cannot supply it the lookup fails
    // and no view model is built.
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.analytics.Analytics analytics = targetScope.getInstance(com.pelvalin.septem.analytics.Analytics.class);
    AnalyticsViewModel insance = new AnalyticsViewModel(analytics);
    return insance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False means Toothpick keeps no shared instance, so each injection gets a new
    // AnalyticsViewModel.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
