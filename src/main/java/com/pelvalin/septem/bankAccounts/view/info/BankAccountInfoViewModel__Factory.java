/*
 * Builds a BankAccountInfoViewModel for Toothpick. It fetches a Bundle, the bank-accounts
 * repository, a BankAccountInfoMapper and an error adapter from the requesting scope and hands
 * them to the constructor in that order.
 */
package com.pelvalin.septem.bankAccounts.view.info;

import android.os.Bundle;

import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link BankAccountInfoViewModel}. */
public final class BankAccountInfoViewModel__Factory implements Factory<BankAccountInfoViewModel> {
  @Override
  public BankAccountInfoViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Bundle param1 = targetScope.getInstance(Bundle.class);
    BankAccountsRepository param2 = targetScope.getInstance(BankAccountsRepository.class);
    // When no other binding overrides it, the mapper is created through
    // BankAccountInfoMapper__Factory and arrives with its Resources already supplied.
    BankAccountInfoMapper param3 = targetScope.getInstance(BankAccountInfoMapper.class);
    RxViewOutput.ErrorAdapter param4 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new BankAccountInfoViewModel(param1, param2, param3, param4);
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
