/*
 * Creates a NewAccountDescriptionMapper for Toothpick with the Resources bound in the requesting
 * scope. No scope annotation or singleton is declared, so each call builds a new mapper.
 */
package com.pelvalin.septem.accounts.view.newAccountDescription;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class NewAccountDescriptionMapper__Factory implements Factory<NewAccountDescriptionMapper> {
  @Override
  @SuppressWarnings("unchecked")
  public NewAccountDescriptionMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    NewAccountDescriptionMapper newAccountDescriptionMapper = new NewAccountDescriptionMapper(
       targetScope.getInstance(Resources.class)
    );
    return newAccountDescriptionMapper;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope means Resources is looked up where the mapper was requested.
    return scope;
  }
}
