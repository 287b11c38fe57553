/*
 * Creates an AccountInfoViewModel for Toothpick by resolving its repository, signed-document use
 * case, mapper, error adapter and Bundle from the requesting scope. The factory marks no scope and
 * no singleton, so each call builds a fresh instance.
 */
package com.pelvalin.septem.accounts.view.accountInfo;

import android.os.Bundle;

import com.pelvalin.septem.accounts.data.AccountInfoRepository;
import com.pelvalin.septem.accounts.domain.AccountInfoSignedDocumentUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AccountInfoViewModel__Factory implements Factory<AccountInfoViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public AccountInfoViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Argument order matches the constructor, and here the error adapter comes before the Bundle,
    // unlike in the AccountViewModel factory.
    AccountInfoViewModel accountInfoViewModel = new AccountInfoViewModel(
       targetScope.getInstance(AccountInfoRepository.class)
      , targetScope.getInstance(AccountInfoSignedDocumentUseCase.class)
      , targetScope.getInstance(AccountInfoMapper.class)
      , targetScope.getInstance(RxViewOutput.ErrorAdapter.class)
      , targetScope.getInstance(Bundle.class)
    );
    return accountInfoViewModel;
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
    return scope;
  }
}
