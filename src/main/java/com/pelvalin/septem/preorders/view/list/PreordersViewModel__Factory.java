/*
 * Supplies the Toothpick injector with PreordersViewModel objects. createInstance resolves two
 * paging use cases (regular and initial-offering preorders), the two matching list mappers, an
 * error adapter, FeatureTogglesUseCase and a Bundle from the caller's own scope, then passes them
 * to the constructor. Each call builds a new view model.
 */
package com.pelvalin.septem.preorders.view.list;

import android.os.Bundle;

import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase;
import com.pelvalin.septem.preorders.domain.InitialOfferingPreordersPagingUseCase;
import com.pelvalin.septem.preorders.domain.PreordersPagingUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class PreordersViewModel__Factory implements Factory<PreordersViewModel> {
  @Override
  public PreordersViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookups run in the constructor's argument order, so a new parameter needs a lookup at the
    // matching position.
    PreordersPagingUseCase param0 = targetScope.getInstance(PreordersPagingUseCase.class);
    InitialOfferingPreordersPagingUseCase param1 = targetScope.getInstance(InitialOfferingPreordersPagingUseCase.class);
    PreordersMapper param2 = targetScope.getInstance(PreordersMapper.class);
    InitialOfferingPreordersMapper param3 = targetScope.getInstance(InitialOfferingPreordersMapper.class);
    RxViewOutput.ErrorAdapter param4 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    FeatureTogglesUseCase param5 = targetScope.getInstance(FeatureTogglesUseCase.class);
    Bundle param6 = targetScope.getInstance(Bundle.class);
    return new PreordersViewModel(param0, param1, param2, param3, param4, param5, param6);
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
    // The scope is returned unchanged, so every lookup above resolves from the scope that made the
    // request.
    return scope;
  }
}
