/*
 * Creates a PreordersRepository for Toothpick around the SeptemApi resolved from the caller's
 * scope; each call returns a new repository.
 */
package com.pelvalin.septem.preorders.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class PreordersRepository__Factory implements Factory<PreordersRepository> {
  @Override
  public PreordersRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new PreordersRepository(api
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false: this factory gives no scope binding and no per-scope singleton.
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
