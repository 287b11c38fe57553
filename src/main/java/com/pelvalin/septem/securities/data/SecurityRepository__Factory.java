/*
 * Builds a SecurityRepository for Toothpick from the SeptemApi bound in the requesting scope, with
 * no scope or singleton annotation to change where it is made.
 */
package com.pelvalin.septem.securities.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class SecurityRepository__Factory implements Factory<SecurityRepository> {
  @Override
  public SecurityRepository createInstance(Scope scope) {
    // With a single dependency, the target scope is used inline instead of being held in a local.
    SeptemApi param0 = getTargetScope(scope).getInstance(SeptemApi.class);
    return new SecurityRepository(param0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
