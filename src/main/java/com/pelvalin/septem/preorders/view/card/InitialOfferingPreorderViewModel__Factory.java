/*
 * Supplies the Toothpick injector with InitialOfferingPreorderViewModel objects. createInstance
 * resolves a Bundle, the initial-offering preorder repository, its card mapper, an
 * AccountMenuItemsMapper and an error adapter from the caller's own scope, then passes them to the
 * constructor. Each call creates a new view model.
 */
package com.pelvalin.septem.preorders.view.card;

import android.os.Bundle;

import com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper;
import com.pelvalin.septem.preorders.data.InitialOfferingPreorderRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingPreorderViewModel__Factory implements Factory<InitialOfferingPreorderViewModel> {
  @Override
  public InitialOfferingPreorderViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Bundle must be bound in this scope or a parent scope before the view model is requested.
    // Otherwise this first lookup is where creation stops.
    Bundle param0 = targetScope.getInstance(Bundle.class);
    InitialOfferingPreorderRepository param1 = targetScope.getInstance(InitialOfferingPreorderRepository.class);
    InitialOfferingPreorderMapper param2 = targetScope.getInstance(InitialOfferingPreorderMapper.class);
    AccountMenuItemsMapper param3 = targetScope.getInstance(AccountMenuItemsMapper.class);
    RxViewOutput.ErrorAdapter param4 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new InitialOfferingPreorderViewModel(param0, param1, param2, param3, param4);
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
