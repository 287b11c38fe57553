/*
 * Creates PincodeAttemptsPreferences for Toothpick from the Android Context found in the given
 * scope.
 */
package com.pelvalin.septem.authorization.data;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class PincodeAttemptsPreferences__Factory implements Factory<PincodeAttemptsPreferences> {
  @Override
  @SuppressWarnings({
      "unchecked",
      "rawtypes"
  })
  public PincodeAttemptsPreferences createInstance(Scope scope) {
    // PincodeAttemptsRepository__Factory builds its repository on top of this object, so a missing
    // Context binding makes both lookups fail; each call yields a new instance.
    com.pelvalin.septem.authorization.data.PincodeAttemptsPreferences pincodeAttemptsPreferences = new com.pelvalin.septem.authorization.data.PincodeAttemptsPreferences(getTargetScope(scope).getInstance(android.content.Context.class));
    return pincodeAttemptsPreferences;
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
