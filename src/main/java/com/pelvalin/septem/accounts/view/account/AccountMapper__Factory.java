/*
 * Creates AccountMapper for Toothpick dependency injection, taking Resources from the scope it is
 * given. Both annotation flags are false, so the mapper is not bound to a particular scope.
 */
package com.pelvalin.septem.accounts.view.account;

import toothpick.Factory;
import toothpick.Scope;

/** Factory class for {@link com.pelvalin.septem.accounts.view.account.AccountMapper} */
public final class AccountMapper__Factory implements Factory<com.pelvalin.septem.accounts.view.account.AccountMapper> {

  @SuppressWarnings("unchecked")
  @Override
  public com.pelvalin.septem.accounts.view.account.AccountMapper createInstance(
      Scope scope) {
    // The target scope is the requesting scope itself, so Resources must be resolvable there or in
    // a parent scope.
    Scope targetScope = getTargetScope(scope);
    android.content.res.Resources param1 = targetScope.getInstance(android.content.res.Resources.class);
    return new com.pelvalin.septem.accounts.view.account.AccountMapper(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
