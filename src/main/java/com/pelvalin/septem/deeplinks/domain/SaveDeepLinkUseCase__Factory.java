/*
 * Creates a SaveDeepLinkUseCase by fetching DeepLinkPreferences from the requesting scope and
 * handing it to the constructor. Lookup stays in the caller's scope because getTargetScope returns
 * it unchanged, and the factory reports neither a scope nor a provides-singleton annotation.
 */
package com.pelvalin.septem.deeplinks.domain;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SaveDeepLinkUseCase__Factory implements Factory<com.pelvalin.septem.deeplinks.domain.SaveDeepLinkUseCase> {
  @Override public com.pelvalin.septem.deeplinks.domain.SaveDeepLinkUseCase createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(com.pelvalin.septem.deeplinks.data.DeepLinkPreferences.class);

    return new com.pelvalin.septem.deeplinks.domain.SaveDeepLinkUseCase(
        (com.pelvalin.septem.deeplinks.data.DeepLinkPreferences) param1
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
