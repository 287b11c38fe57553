/*
 * Supplies DeleteBankAccountMapper instances to Toothpick through its no-argument constructor, so
 * nothing is looked up in the scope.
 */
package com.pelvalin.septem.bankAccounts.view.delete;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link DeleteBankAccountMapper}. */
public final class DeleteBankAccountMapper__Factory implements Factory<DeleteBankAccountMapper> {
  @Override
  public DeleteBankAccountMapper createInstance(Scope scope) {
    // Each call returns a new object, and nothing is cached here.
    return new DeleteBankAccountMapper();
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
