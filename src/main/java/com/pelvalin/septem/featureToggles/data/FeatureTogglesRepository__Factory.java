/*
 * Toothpick factory that builds a new FeatureTogglesRepository on each createInstance call, taking
 * SeptemApi from the scope passed in; with no scope or singleton annotation it is not tied to any
 * scope.
 */
package com.pelvalin.septem.featureToggles.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class FeatureTogglesRepository__Factory implements Factory<FeatureTogglesRepository> {
  @Override
  public FeatureTogglesRepository createInstance(Scope scope) {
      final SeptemApi lSeptemApi = getTargetScope(scope).getInstance(SeptemApi.class);
			return new FeatureTogglesRepository(lSeptemApi);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
