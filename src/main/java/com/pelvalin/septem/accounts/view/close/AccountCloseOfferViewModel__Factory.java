/*
 * Creates an AccountCloseOfferViewModel for Toothpick. It takes the profile repository, the
 * close-offer, close, withdraw and SMS-code use cases, the error adapter and the Bundle from the
 * requesting scope. It declares no scope or singleton, so each createInstance call builds a
 * separate view model with its own references.
 */
package com.pelvalin.septem.accounts.view.close;

import android.os.Bundle;

import com.pelvalin.septem.accounts.domain.AccountCloseOfferUseCase;
import com.pelvalin.septem.accounts.domain.AccountCloseUseCase;
import com.pelvalin.septem.accounts.domain.WithdrawUseCase;
import com.pelvalin.septem.profile.data.ProfileRepository;
import com.pelvalin.septem.sms.domain.SendSmsCodeUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AccountCloseOfferViewModel__Factory implements Factory<AccountCloseOfferViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public AccountCloseOfferViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each of the seven lookups goes through the same target scope, so all collaborators come from
    // one scope chain.
    AccountCloseOfferViewModel accountCloseOfferViewModel = new AccountCloseOfferViewModel(
       targetScope.getInstance(ProfileRepository.class)
      , targetScope.getInstance(AccountCloseOfferUseCase.class)
      , targetScope.getInstance(AccountCloseUseCase.class)
      , targetScope.getInstance(WithdrawUseCase.class)
      , targetScope.getInstance(SendSmsCodeUseCase.class)
      , targetScope.getInstance(RxViewOutput.ErrorAdapter.class)
      , targetScope.getInstance(Bundle.class)
    );
    return accountCloseOfferViewModel;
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
    // The requesting scope is used unchanged.
    return scope;
  }
}
