/*
 * Supplies AccountsPreferences to Toothpick, taking an Android Context from the requesting scope
 * as its only constructor argument.
 */
package com.pelvalin.septem.accounts.domain;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

//
// Generated code. Do not modify!
//
public final class AccountsPreferences__Factory implements Factory<AccountsPreferences> {
  @Override
  public AccountsPreferences createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context must already be available in this scope or one of its parents for creation to
    // succeed.
    Context param1 = targetScope.getInstance(Context.class);
    return new AccountsPreferences(param1);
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
    // False here leaves the created object unscoped.
    return false;
  }
}
