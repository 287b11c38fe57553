/*
 * Builds a ProfileRepository for Toothpick by resolving its SeptemApi dependency from the target
 * scope, which is the scope passed in, and handing it to the constructor.
 */
package com.pelvalin.septem.profile.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileRepository__Factory implements Factory<ProfileRepository> {
  @Override
  public ProfileRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi septemApi = targetScope.getInstance(SeptemApi.class);
    ProfileRepository profileRepository = new ProfileRepository(septemApi);
    return profileRepository;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Both annotation flags are false, so no scope or singleton rule is declared for the
    // repository.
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
