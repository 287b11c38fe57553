/*
 * Toothpick factory that creates an AccountInfoRepository, taking its only dependency, SeptemApi,
 * from the requesting scope.
 */
package com.pelvalin.septem.accounts.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class AccountInfoRepository__Factory implements Factory<AccountInfoRepository> {
  @Override
  public AccountInfoRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi septemApi = targetScope.getInstance(SeptemApi.class);
    return new AccountInfoRepository(septemApi);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both annotation flags report false, so the factory declares neither a scope nor a singleton
   * binding for this class.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
