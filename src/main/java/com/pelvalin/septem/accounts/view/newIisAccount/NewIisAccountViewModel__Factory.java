/*
 * Builds a NewIisAccountViewModel for the Toothpick injector: createInstance takes the
 * account-description repository, the description mapper and the error adapter from the given
 * scope, in that order, and passes them to the constructor.
 */
package com.pelvalin.septem.accounts.view.newIisAccount;

import com.pelvalin.septem.accounts.data.AccountDescriptionRepository;
import com.pelvalin.septem.accounts.view.newAccountDescription.NewAccountDescriptionMapper;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class NewIisAccountViewModel__Factory implements Factory<NewIisAccountViewModel> {
  @SuppressWarnings("unchecked")
  @Override
  public NewIisAccountViewModel createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so every dependency resolves from the
    // caller's scope, and with both annotation flags false Toothpick creates a new view model on
    // each request.
    scope = getTargetScope(scope);
    AccountDescriptionRepository accountDescriptionRepo = scope.getInstance(AccountDescriptionRepository.class);
    NewAccountDescriptionMapper mapper = scope.getInstance(NewAccountDescriptionMapper.class);
    RxViewOutput.ErrorAdapter errorAdapter = scope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new NewIisAccountViewModel(accountDescriptionRepo, mapper, errorAdapter);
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
