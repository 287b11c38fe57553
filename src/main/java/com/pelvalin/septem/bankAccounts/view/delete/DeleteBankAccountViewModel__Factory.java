/*
 * Builds a DeleteBankAccountViewModel for Toothpick. It resolves seven collaborators from the
 * requesting scope: the screen's Bundle, the SMS-code and delete use cases, the profile and
 * bank-account repositories, a mapper and an error adapter. They are passed positionally to the
 * constructor.
 */
package com.pelvalin.septem.bankAccounts.view.delete;

import android.os.Bundle;

import com.pelvalin.septem.bankAccounts.data.BankAccountsRepository;
import com.pelvalin.septem.bankAccounts.domain.DeleteBankAccountUseCase;
import com.pelvalin.septem.profile.data.ProfileRepository;
import com.pelvalin.septem.sms.domain.SendSmsCodeUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link DeleteBankAccountViewModel}. */
public final class DeleteBankAccountViewModel__Factory implements Factory<DeleteBankAccountViewModel> {
  @Override
  public DeleteBankAccountViewModel createInstance(Scope scope) {
    // All seven lookups use this one resolved scope, so a Bundle must be reachable from it. If any
    // getInstance call throws, the later lookups and the constructor never run.
    Scope targetScope = getTargetScope(scope);
    Bundle param1 = targetScope.getInstance(Bundle.class);
    SendSmsCodeUseCase param2 = targetScope.getInstance(SendSmsCodeUseCase.class);
    DeleteBankAccountUseCase param3 = targetScope.getInstance(DeleteBankAccountUseCase.class);
    ProfileRepository param4 = targetScope.getInstance(ProfileRepository.class);
    DeleteBankAccountMapper param5 = targetScope.getInstance(DeleteBankAccountMapper.class);
    BankAccountsRepository param6 = targetScope.getInstance(BankAccountsRepository.class);
    RxViewOutput.ErrorAdapter param7 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    // The argument order must match the constructor's parameter order exactly, because the
    // variables are matched only by position.
    return new DeleteBankAccountViewModel(param1, param2, param3, param4, param5, param6, param7);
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
