/*
 * Creates an EmptyAccountViewModel for Toothpick from the account info repository, an
 * EmptyAccountMapper, the error adapter and the Bundle bound in the requesting scope. Nothing is
 * cached, so every call returns a new view model.
 */
package com.pelvalin.septem.accounts.view.emptyAccount;

import android.os.Bundle;

import com.pelvalin.septem.accounts.data.AccountInfoRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class EmptyAccountViewModel__Factory implements Factory<EmptyAccountViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public EmptyAccountViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments follow the constructor's parameter order, and the mapper is obtained through the
    // scope like the others rather than built directly.
    EmptyAccountViewModel emptyAccountViewModel = new EmptyAccountViewModel(
       targetScope.getInstance(AccountInfoRepository.class)
      , targetScope.getInstance(EmptyAccountMapper.class)
      , targetScope.getInstance(RxViewOutput.ErrorAdapter.class)
      , targetScope.getInstance(Bundle.class)
    );
    return emptyAccountViewModel;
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
