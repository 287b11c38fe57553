/*
 * Provides SecurityIssuerRepository to Toothpick by resolving SeptemApi from the given scope and
 * passing it to the constructor.
 */
package com.pelvalin.septem.issuer.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class SecurityIssuerRepository__Factory implements Factory<SecurityIssuerRepository> {
  @SuppressWarnings("unchecked")
  @Override public SecurityIssuerRepository createInstance(Scope scope) {
    Scope targetScope = scope;
    SeptemApi api = targetScope.getInstance(SeptemApi.class);
    return new SecurityIssuerRepository(api);
  }

  /**
   * Both annotation checks return false, so Toothpick keeps no singleton of this repository and
   * uses the requesting scope.
   */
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
