/*
 * Creates an AccountInfoMapper for Toothpick and passes it the Resources bound in the scope that
 * asked for it. Nothing is cached, so each request yields a new mapper.
 */
package com.pelvalin.septem.accounts.view.accountInfo;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AccountInfoMapper__Factory implements Factory<AccountInfoMapper> {
  @Override
  @SuppressWarnings("unchecked")
  public AccountInfoMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountInfoMapper accountInfoMapper = new AccountInfoMapper(
       targetScope.getInstance(Resources.class)
    );
    return accountInfoMapper;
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
    // The requesting scope is also where Resources is looked up.
    return scope;
  }
}
