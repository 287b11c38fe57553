/*
 * Toothpick factory for BankAccountsViewModel. It pulls a BankAccountsRepository, an
 * RxViewOutput.ErrorAdapter and a BankAccountsMapper from the scope it is given and passes them to
 * the constructor in that order.
 */
package com.pelvalin.septem.bankAccounts.view;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link BankAccountsViewModel}. */
public final class BankAccountsViewModel__Factory implements Factory<com.pelvalin.septem.bankAccounts.view.BankAccountsViewModel> {
  @SuppressWarnings("unchecked")
  @Override
  public com.pelvalin.septem.bankAccounts.view.BankAccountsViewModel createInstance(Scope scope) {
    // getTargetScope returns the requesting scope unchanged, so all three dependencies resolve
    // there.
    Scope targetScope = getTargetScope(scope);
    @SuppressWarnings("unused")
    com.pelvalin.septem.bankAccounts.data.BankAccountsRepository bankAccountsRepository = targetScope.getInstance(com.pelvalin.septem.bankAccounts.data.BankAccountsRepository.class);
    @SuppressWarnings("unused")
    ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class);
    @SuppressWarnings("unused")
    com.pelvalin.septem.bankAccounts.data.BankAccountsMapper bankAccountsMapper = targetScope.getInstance(com.pelvalin.septem.bankAccounts.data.BankAccountsMapper.class);
    // The argument order must match the constructor: repository, error adapter, mapper.
    return new com.pelvalin.septem.bankAccounts.view.BankAccountsViewModel(bankAccountsRepository, errorAdapter, bankAccountsMapper);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both annotation checks return false, so no singleton or scope annotation is reported for the
   * view model.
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
