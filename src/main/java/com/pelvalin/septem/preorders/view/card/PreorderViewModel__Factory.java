/*
 * Supplies the Toothpick injector with PreorderViewModel objects. createInstance resolves the
 * preorder repository, IdeaUseCase, PreorderMapper, AccountsPreferences, a Bundle and an error
 * adapter from the caller's own scope, and hands them to the constructor. Each call returns a new
 * instance.
 */
package com.pelvalin.septem.preorders.view.card;

import android.os.Bundle;

import com.pelvalin.septem.accounts.domain.AccountsPreferences;
import com.pelvalin.septem.preorders.data.PreorderRepository;
import com.pelvalin.septem.preorders.domain.IdeaUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class PreorderViewModel__Factory implements Factory<PreorderViewModel> {
  @Override
  public PreorderViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // All six lookups go through targetScope, which is the caller's scope itself. The positional
    // order here has to match the constructor's parameters.
    PreorderRepository param0 = targetScope.getInstance(PreorderRepository.class);
    IdeaUseCase param1 = targetScope.getInstance(IdeaUseCase.class);
    PreorderMapper param2 = targetScope.getInstance(PreorderMapper.class);
    AccountsPreferences param3 = targetScope.getInstance(AccountsPreferences.class);
    Bundle param4 = targetScope.getInstance(Bundle.class);
    RxViewOutput.ErrorAdapter param5 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    return new PreorderViewModel(param0, param1, param2, param3, param4, param5);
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
