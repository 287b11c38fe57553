/*
 * Creates an InitialOfferingPreorderRepository for Toothpick by resolving SeptemApi from the
 * caller's scope; every call builds a new repository.
 */
package com.pelvalin.septem.preorders.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class InitialOfferingPreorderRepository__Factory implements Factory<InitialOfferingPreorderRepository> {
  @Override
  public InitialOfferingPreorderRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new InitialOfferingPreorderRepository(api
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Returning false means this factory does not ask Toothpick to keep a single instance per scope
   * for this type.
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
