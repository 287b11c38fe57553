/*
 * Creates a PreorderRepository for Toothpick around the SeptemApi found in the caller's scope,
 * returning a new repository on each call.
 */
package com.pelvalin.septem.preorders.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PreorderRepository__Factory implements Factory<PreorderRepository> {
  @Override
  public PreorderRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new PreorderRepository(api
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Neither flag is set, so this factory does not bind the repository to any particular scope.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
