/*
 * Creates an AccountsMapper for Toothpick with the Resources from the requesting scope, returning
 * a new, uncached mapper on every call.
 */
package com.pelvalin.septem.accounts.view.accounts;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AccountsMapper__Factory implements Factory<AccountsMapper> {
  @Override
  @SuppressWarnings("unchecked")
  public AccountsMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountsMapper accountsMapper = new AccountsMapper(
       targetScope.getInstance(Resources.class)
    );
    return accountsMapper;
  }
  @Override
  public boolean hasScopeAnnotation() {
    // False leaves the mapper unbound to any particular scope, so any scope that can supply
    // Resources can build it.
    return false;
  }
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
