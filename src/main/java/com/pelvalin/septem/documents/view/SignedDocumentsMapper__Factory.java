/*
 * Toothpick factory that builds a new SignedDocumentsMapper on each createInstance call, taking
 * Resources from the scope it is given; it reports no scope or singleton annotation, so it binds
 * to no particular scope.
 */
package com.pelvalin.septem.documents.view;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class SignedDocumentsMapper__Factory implements Factory<SignedDocumentsMapper> {
  @Override
  public SignedDocumentsMapper createInstance(Scope scope) {
      final Resources lResources = getTargetScope(scope).getInstance(Resources.class);
			return new SignedDocumentsMapper(lResources);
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
