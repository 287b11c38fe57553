/*
 * Creates BankAccountInfoMapper objects for Toothpick, taking Android Resources from the
 * requesting scope as the single constructor argument.
 */
package com.pelvalin.septem.bankAccounts.view.info;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link BankAccountInfoMapper}. */
public final class BankAccountInfoMapper__Factory implements Factory<BankAccountInfoMapper> {
  @Override
  public BankAccountInfoMapper createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so Resources is looked up in the same scope
    // that asked for the mapper.
    Resources param1 = getTargetScope(scope).getInstance(Resources.class);
    return new BankAccountInfoMapper(param1);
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
