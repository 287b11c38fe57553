/*
 * Toothpick factory that builds a BankAccountsRepository by taking a SeptemApi from the scope it
 * is given and passing it to the constructor.
 */
package com.pelvalin.septem.bankAccounts.data;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link BankAccountsRepository}. */
public final class BankAccountsRepository__Factory implements Factory<com.pelvalin.septem.bankAccounts.data.BankAccountsRepository> {
  @SuppressWarnings("unchecked")
  @Override
  public com.pelvalin.septem.bankAccounts.data.BankAccountsRepository createInstance(Scope scope) {
    // getTargetScope returns its argument, so SeptemApi comes from the scope that asked for the
    // repository.
    Scope targetScope = getTargetScope(scope);
    @SuppressWarnings("unused")
    com.pelvalin.septem.api.SeptemApi septemApi = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new com.pelvalin.septem.bankAccounts.data.BankAccountsRepository(septemApi);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Neither a singleton nor a scope annotation is reported for this class.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
