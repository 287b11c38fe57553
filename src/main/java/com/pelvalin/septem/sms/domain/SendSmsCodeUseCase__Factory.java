/*
 * Gives Toothpick a way to create SendSmsCodeUseCase: it fetches the SeptemApi and the
 * ProfileRepository from the requesting scope and hands them to the constructor in that order.
 */
package com.pelvalin.septem.sms.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.profile.data.ProfileRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class SendSmsCodeUseCase__Factory implements Factory<SendSmsCodeUseCase> {
  @Override
  public SendSmsCodeUseCase createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so both lookups resolve against the caller's
    // scope and its parents.
    Scope targetScope = getTargetScope(scope);
    SeptemApi param0 = targetScope.getInstance(SeptemApi.class);
    ProfileRepository param1 = targetScope.getInstance(ProfileRepository.class);
    return new SendSmsCodeUseCase(param0, param1);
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
