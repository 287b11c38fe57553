/*
 * Supplies the Toothpick injector with PreorderCancelViewModel objects. createInstance resolves
 * nine dependencies from the scope given by getTargetScope, which is the caller's own scope, and
 * passes them straight to the constructor. The dependencies are the SMS-code and cancel use cases,
 * two preorder repositories, the profile repository, two mappers, a Bundle and an error adapter.
 * This factory creates none of them itself.
 */
package com.pelvalin.septem.preorders.view.cancel;

import android.os.Bundle;

import com.pelvalin.septem.preorders.data.InitialOfferingPreorderRepository;
import com.pelvalin.septem.preorders.data.PreorderRepository;
import com.pelvalin.septem.preorders.domain.CancelPreorderUseCase;
import com.pelvalin.septem.profile.data.ProfileRepository;
import com.pelvalin.septem.sms.domain.SendSmsCodeUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class PreorderCancelViewModel__Factory implements Factory<PreorderCancelViewModel> {
  @Override
  public PreorderCancelViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookups run in the constructor's argument order. If any lookup throws, the view model is
    // never constructed.
    SendSmsCodeUseCase param0 = targetScope.getInstance(SendSmsCodeUseCase.class);
    PreorderRepository param1 = targetScope.getInstance(PreorderRepository.class);
    InitialOfferingPreorderRepository param2 = targetScope.getInstance(InitialOfferingPreorderRepository.class);
    CancelPreorderUseCase param3 = targetScope.getInstance(CancelPreorderUseCase.class);
    ProfileRepository param4 = targetScope.getInstance(ProfileRepository.class);
    PreorderCancelMapper param5 = targetScope.getInstance(PreorderCancelMapper.class);
    InitialOfferingPreorderCancelMapper param6 = targetScope.getInstance(InitialOfferingPreorderCancelMapper.class);
    Bundle param7 = targetScope.getInstance(Bundle.class);
    RxViewOutput.ErrorAdapter param8 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new PreorderCancelViewModel(param0, param1, param2, param3, param4, param5, param6, param7, param8);
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Returning false means this factory does not ask the injector to keep the result as a scope
   * singleton.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
