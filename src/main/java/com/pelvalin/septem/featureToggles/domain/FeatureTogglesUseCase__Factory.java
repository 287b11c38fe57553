/*
 * Toothpick factory that builds a new FeatureTogglesUseCase on each createInstance call from a
 * FeatureTogglesRepository resolved in the scope passed in.
 */
package com.pelvalin.septem.featureToggles.domain;

import com.pelvalin.septem.featureToggles.data.FeatureTogglesRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class FeatureTogglesUseCase__Factory implements Factory<FeatureTogglesUseCase> {
  @Override
  public FeatureTogglesUseCase createInstance(Scope scope) {
      // getTargetScope returns the given scope unchanged, so the repository comes from the
      // caller's own scope.
      final FeatureTogglesRepository lFeatureTogglesRepository = getTargetScope(scope).getInstance(FeatureTogglesRepository.class);
			return new FeatureTogglesUseCase(lFeatureTogglesRepository);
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
