/*
 * Creates an AccountViewModel for Toothpick, resolving all eight constructor arguments from the
 * scope passed to createInstance. Because the factory declares neither a scope binding nor a
 * singleton, every call produces a new view model.
 */
package com.pelvalin.septem.accounts.view.account;

import android.os.Bundle;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.accounts.domain.AccountUseCase;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.authorization.data.AuthStateRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AccountViewModel__Factory implements Factory<AccountViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public AccountViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments follow the constructor's parameter order, so any change to that signature must be
    // mirrored here.
    AccountViewModel accountViewModel = new AccountViewModel(
       targetScope.getInstance(AccountUseCase.class)
      , targetScope.getInstance(AssetsRepository.class)
      , targetScope.getInstance(AccountsRepository.class)
      , targetScope.getInstance(AuthStateRepository.class)
      , targetScope.getInstance(AccountMapper.class)
      , targetScope.getInstance(AssetsMapper.class)
      , targetScope.getInstance(Bundle.class)
      , targetScope.getInstance(RxViewOutput.ErrorAdapter.class)
    );
    return accountViewModel;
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
    // Returning the caller's scope means the Bundle and the other bindings come from wherever the
    // view model is requested.
    return scope;
  }
}
