/*
 * Creates an AccountsViewModel for Toothpick, resolving its accounts repository, all-accounts use
 * case, mapper and error adapter from the requesting scope. Unlike several sibling view models it
 * takes no Bundle, and nothing is cached between calls.
 */
package com.pelvalin.septem.accounts.view.accounts;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.accounts.domain.AllAccountsUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AccountsViewModel__Factory implements Factory<AccountsViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public AccountsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments follow the constructor's parameter order, so any signature change must be mirrored
    // here.
    AccountsViewModel accountsViewModel = new AccountsViewModel(
       targetScope.getInstance(AccountsRepository.class)
      , targetScope.getInstance(AllAccountsUseCase.class)
      , targetScope.getInstance(AccountsMapper.class)
      , targetScope.getInstance(RxViewOutput.ErrorAdapter.class)
    );
    return accountsViewModel;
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
