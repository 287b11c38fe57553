/*
 * Creates a ZenvirenCredentialsRepository around the SeptemApi bound in the requesting scope. A
 * fresh repository is constructed on every call, because neither annotation flag is set.
 */
package com.pelvalin.septem.zenviren.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class ZenvirenCredentialsRepository__Factory implements Factory<ZenvirenCredentialsRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public ZenvirenCredentialsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The api is resolved from the caller's scope unchanged, since getTargetScope returns its
    // argument.
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new ZenvirenCredentialsRepository(api);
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
