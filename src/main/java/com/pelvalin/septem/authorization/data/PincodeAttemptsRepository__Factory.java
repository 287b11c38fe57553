/*
 * Creates a PincodeAttemptsRepository for Toothpick, resolving its PincodeAttemptsPreferences from
 * the given scope.
 */
package com.pelvalin.septem.authorization.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class PincodeAttemptsRepository__Factory implements Factory<PincodeAttemptsRepository> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public PincodeAttemptsRepository createInstance(Scope scope) {
    // The preferences lookup runs through their own factory and needs a Context in the scope. The
    // scope passed in is used as is, and each call builds a new repository.
    com.pelvalin.septem.authorization.data.PincodeAttemptsRepository pincodeAttemptsRepository = new com.pelvalin.septem.authorization.data.PincodeAttemptsRepository(getTargetScope(scope).getInstance(com.pelvalin.septem.authorization.data.PincodeAttemptsPreferences.class));
    return pincodeAttemptsRepository;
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
