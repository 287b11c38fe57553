/*
 * Supplies IdeasRepository instances to Toothpick by resolving a SeptemApi from the given scope
 * and passing it to the constructor.
 */
package com.pelvalin.septem.ideas.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeasRepository__Factory implements Factory<IdeasRepository> {
  @SuppressWarnings("unchecked")
  @Override public IdeasRepository createInstance(Scope scope) {
    Scope targetScope = scope;
    SeptemApi api = targetScope.getInstance(SeptemApi.class);
    return new IdeasRepository(api);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Resolution happens in the requesting scope itself, since no scope annotation names another
   * one.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
