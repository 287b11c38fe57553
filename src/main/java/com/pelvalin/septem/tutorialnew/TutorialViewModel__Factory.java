/*
 * Builds TutorialViewModel objects for the Toothpick injector. createInstance takes its
 * AuthStateRepository and Analytics from the given scope and constructs a new view model on every
 * call. The factory declares no scope or singleton annotation.
 */
package com.pelvalin.septem.tutorialnew;

import com.pelvalin.septem.analytics.Analytics;
import com.pelvalin.septem.authorization.data.AuthStateRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class TutorialViewModel__Factory implements Factory<TutorialViewModel> {
  public TutorialViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthStateRepository authStateRepository = targetScope.getInstance(AuthStateRepository.class);
    Analytics analytics = targetScope.getInstance(Analytics.class);
    return new TutorialViewModel(authStateRepository, analytics);
  }

  /**
   * Returns the scope it is given, so dependencies are resolved in the caller's scope rather than
   * a parent one.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
