/*
 * Builds a CheckPromoCodeUseCase for the Toothpick injector by taking a SeptemApi and a
 * ProfileRepository from the requesting scope and passing them to its constructor. Both annotation
 * flags are false, and createInstance calls new each time, so the factory keeps no instance of its
 * own.
 */
package com.pelvalin.septem.promo.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.profile.data.ProfileRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class CheckPromoCodeUseCase__Factory implements Factory<CheckPromoCodeUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public CheckPromoCodeUseCase createInstance(Scope scope) {
    // The target scope is the caller's scope unchanged, so both dependencies resolve from it or
    // its parents.
    Scope targetScope = getTargetScope(scope);
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    ProfileRepository profileRepository = targetScope.getInstance(com.pelvalin.septem.profile.data.ProfileRepository.class);
    return new CheckPromoCodeUseCase(api, profileRepository);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
