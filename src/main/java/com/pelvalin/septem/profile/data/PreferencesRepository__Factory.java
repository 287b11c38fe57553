/*
 * Builds a PreferencesRepository for Toothpick by fetching a Context from the target scope and
 * passing it to the constructor; the target scope is the given scope itself.
 */
package com.pelvalin.septem.profile.data;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class PreferencesRepository__Factory implements Factory<PreferencesRepository> {
  @Override
  public PreferencesRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    PreferencesRepository preferencesRepository = new PreferencesRepository(context);
    return preferencesRepository;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Neither annotation flag is set, so this factory does not tie the repository to a scope.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
