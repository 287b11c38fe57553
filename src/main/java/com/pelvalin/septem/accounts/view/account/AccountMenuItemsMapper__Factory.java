/*
 * Creates AccountMenuItemsMapper for Toothpick with no dependencies. Because both annotation flags
 * report false, each request builds a fresh mapper in whatever scope asked for it.
 */
package com.pelvalin.septem.accounts.view.account;

import toothpick.Factory;
import toothpick.Scope;

/** Factory class for {@link com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper} */
public final class AccountMenuItemsMapper__Factory implements Factory<com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper> {

  @SuppressWarnings("unchecked")
  @Override
  public com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper createInstance(
      Scope scope) {
    return new com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper();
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
