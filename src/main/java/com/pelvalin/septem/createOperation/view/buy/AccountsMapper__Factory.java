/*
 * Creates an AccountsMapper for Toothpick by resolving the Android Resources instance from the
 * given scope and handing it to the mapper's constructor, returning a new mapper on every call.
 */
package com.pelvalin.septem.createOperation.view.buy;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountsMapper__Factory implements Factory<AccountsMapper> {
  @Override
  public AccountsMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Resources p0 = targetScope.getInstance(Resources.class);
    return new AccountsMapper(p0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The caller's own scope is used as is, so Resources can also be found through bindings
    // inherited from parent scopes.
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
