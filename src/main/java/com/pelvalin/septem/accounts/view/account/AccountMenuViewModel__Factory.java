/*
 * Creates AccountMenuViewModel for Toothpick, resolving its four constructor arguments from the
 * requesting scope: the close-opportunity use case, the error adapter, the assets repository and a
 * Bundle. AccountActivity binds that Bundle to its intent extras when it requests the view model,
 * so the view model sees the account's launch values.
 */
package com.pelvalin.septem.accounts.view.account;

import toothpick.Factory;
import toothpick.Scope;

/** Factory class for {@link com.pelvalin.septem.accounts.view.account.AccountMenuViewModel} */
public final class AccountMenuViewModel__Factory implements Factory<com.pelvalin.septem.accounts.view.account.AccountMenuViewModel> {

  @SuppressWarnings("unchecked")
  @Override
  public com.pelvalin.septem.accounts.view.account.AccountMenuViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.accounts.domain.AccountCloseOpportunityUseCase param1 = targetScope.getInstance(com.pelvalin.septem.accounts.domain.AccountCloseOpportunityUseCase.class);
    ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter param2 = targetScope.getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class);
    com.pelvalin.septem.assets.data.AssetsRepository param3 = targetScope.getInstance(com.pelvalin.septem.assets.data.AssetsRepository.class);
    // This Bundle comes only from a scope binding, here the intent extras bound in
    // AccountActivity.onCreate.
    android.os.Bundle param4 = targetScope.getInstance(android.os.Bundle.class);
    return new com.pelvalin.septem.accounts.view.account.AccountMenuViewModel(param1, param2, param3, param4);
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
