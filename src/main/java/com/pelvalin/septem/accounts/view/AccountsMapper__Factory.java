/*
 * Creates an AccountsMapper for Toothpick, giving it the Android Resources object resolved from
 * the requesting scope.
 */
package com.pelvalin.septem.accounts.view;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class AccountsMapper__Factory implements Factory<AccountsMapper> {
  @Override
  public AccountsMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resources is obtained from the scope's bindings, so the scope or one of its parents must
    // provide it.
    Resources param1 = targetScope.getInstance(Resources.class);
    return new AccountsMapper(param1);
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
    // False leaves each created mapper unscoped.
    return false;
  }
}
