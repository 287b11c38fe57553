/*
 * Creates a NewAccountDescriptionViewModel for Toothpick, resolving the account description
 * repository, its mapper, the error adapter and the Bundle from the requesting scope. The factory
 * is unscoped and caches nothing, so each request gets a fresh view model.
 */
package com.pelvalin.septem.accounts.view.newAccountDescription;

import android.os.Bundle;

import com.pelvalin.septem.accounts.data.AccountDescriptionRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class NewAccountDescriptionViewModel__Factory implements Factory<NewAccountDescriptionViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public NewAccountDescriptionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments follow the constructor's parameter order with the Bundle last, so any signature
    // change must be mirrored here.
    NewAccountDescriptionViewModel newAccountDescriptionViewModel = new NewAccountDescriptionViewModel(
       targetScope.getInstance(AccountDescriptionRepository.class)
      , targetScope.getInstance(NewAccountDescriptionMapper.class)
      , targetScope.getInstance(RxViewOutput.ErrorAdapter.class)
      , targetScope.getInstance(Bundle.class)
    );
    return newAccountDescriptionViewModel;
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
