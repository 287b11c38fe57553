/*
 * Builds a ProfileMapper for Toothpick, resolving its single dependency, a PndStatusMapper, from
 * the given scope and passing it to the constructor.
 */
package com.pelvalin.septem.profile.view;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileMapper__Factory implements Factory<ProfileMapper> {
  @Override
  public ProfileMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PndStatusMapper pndStatusMapper = targetScope.getInstance(PndStatusMapper.class);
    ProfileMapper profileMapper = new ProfileMapper(pndStatusMapper);
    return profileMapper;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // No scope or singleton annotation is reported for the mapper.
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
