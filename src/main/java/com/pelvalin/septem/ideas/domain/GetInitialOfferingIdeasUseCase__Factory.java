/*
 * Builds GetInitialOfferingIdeasUseCase for Toothpick from two dependencies, SeptemApi and
 * FeatureTogglesUseCase, both looked up in the scope given to createInstance.
 */
package com.pelvalin.septem.ideas.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetInitialOfferingIdeasUseCase__Factory implements Factory<GetInitialOfferingIdeasUseCase> {
  @SuppressWarnings("unchecked")
  @Override public GetInitialOfferingIdeasUseCase createInstance(Scope scope) {
    Scope targetScope = scope;
    SeptemApi api = targetScope.getInstance(SeptemApi.class);
    // The lookups follow the constructor's parameter order, and Toothpick may build each
    // dependency through that type's own factory.
    FeatureTogglesUseCase featureTogglesUseCase = targetScope.getInstance(FeatureTogglesUseCase.class);
    return new GetInitialOfferingIdeasUseCase(api, featureTogglesUseCase);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
