package com.pelvalin.septem.analytics;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.analytics.Analytics'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.analytics.Analytics' or for a default constructor.
 */
public final class Analytics__Factory implements Factory<Analytics> {

  /**
   * Creates an instance of 'com.pelvalin.septem.analytics.Analytics' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.analytics.Analytics'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.analytics.Analytics', with its dependencies injected.
   */
  @Override
  public Analytics createInstance(Scope scope) {
    // All three lookups run against the same scope, in this order, before the constructor is
    // called.
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.push.data.InstallationId installationId = targetScope.getInstance(com.pelvalin.septem.push.data.InstallationId.class);
    com.pelvalin.septem.authorization.data.AuthStateRepository authState = targetScope.getInstance(com.pelvalin.septem.authorization.data.AuthStateRepository.class);
    com.pelvalin.septem.profile.data.ProfileRepository profileRepository = targetScope.getInstance(com.pelvalin.septem.profile.data.ProfileRepository.class);
    // The arguments must stay in the Analytics constructor's order: installation id, auth state,
    // then profile repository.
    Analytics insance = new Analytics(installationId, authState, profileRepository);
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
   * Without a scope annotation, Analytics is not tied to one scope, and with no singleton flag it
   * is built anew per request.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
