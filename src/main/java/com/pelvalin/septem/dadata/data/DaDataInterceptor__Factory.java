/*
 * Creates a DaDataInterceptor for Toothpick. createInstance looks the key up by both type and the
 * name DADATA_KEY, so the scope must bind a String under that exact name. The incoming scope is
 * returned as the target scope unchanged.
 */
package com.pelvalin.septem.dadata.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ClassNameDiffersFromFileName")
public final class DaDataInterceptor__Factory implements Factory<DaDataInterceptor> {
  @Override
  public DaDataInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    java.lang.String dadataKey = targetScope.getInstance(java.lang.String.class, "DADATA_KEY");
    return new DaDataInterceptor(dadataKey);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
