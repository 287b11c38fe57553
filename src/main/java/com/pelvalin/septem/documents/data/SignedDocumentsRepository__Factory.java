/*
 * Creates a SignedDocumentsRepository for Toothpick by resolving SeptemApi from the requesting
 * scope and passing it to the constructor. getTargetScope keeps lookup in that scope, and both
 * annotation flags are false.
 */
package com.pelvalin.septem.documents.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SignedDocumentsRepository__Factory implements Factory<SignedDocumentsRepository> {
  @Override public SignedDocumentsRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Object param1 = targetScope.getInstance(SeptemApi.class);

    return new SignedDocumentsRepository(
        (SeptemApi) param1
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
