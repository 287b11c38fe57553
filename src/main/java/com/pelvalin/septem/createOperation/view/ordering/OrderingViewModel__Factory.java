/*
 * Builds OrderingViewModel for Toothpick by resolving sixteen dependencies from one scope and
 * passing them positionally to the constructor. They cover the use cases for categories, idea
 * info, commissions and asset info, SMS request and SMS confirmation, plus the profile repository.
 * The three mappers come from this package, and the Bundle, API, analytics, Resources and error
 * adapter come from the scope. Bundle and ErrorAdapter must be bound in the scope or a parent, or
 * getInstance throws. Each call builds a new view model.
 */
package com.pelvalin.septem.createOperation.view.ordering;

import android.content.res.Resources;
import android.os.Bundle;

import com.pelvalin.septem.analytics.Analytics;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.createOperation.domain.CategoryUseCase;
import com.pelvalin.septem.createOperation.domain.CommissionsUseCase;
import com.pelvalin.septem.createOperation.domain.ConfirmBySmsUseCase;
import com.pelvalin.septem.createOperation.domain.GetAssetInfoUseCase;
import com.pelvalin.septem.createOperation.domain.GetSmsUseCase;
import com.pelvalin.septem.createOperation.domain.IdeaInfoOrderingUseCase;
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase;
import com.pelvalin.septem.profile.data.ProfileRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class OrderingViewModel__Factory implements Factory<OrderingViewModel> {
  @Override
  public OrderingViewModel createInstance(Scope scope) {
    // The target scope is the one passed in, so every lookup below can also resolve types bound in
    // ancestor scopes.
    Scope targetScope = getTargetScope(scope);
    CategoryUseCase p0 = targetScope.getInstance(CategoryUseCase.class);
    IdeaInfoOrderingUseCase p1 = targetScope.getInstance(IdeaInfoOrderingUseCase.class);
    InitialOfferingIdeaInfoUseCase p2 = targetScope.getInstance(InitialOfferingIdeaInfoUseCase.class);
    CommissionsUseCase p3 = targetScope.getInstance(CommissionsUseCase.class);
    GetAssetInfoUseCase p4 = targetScope.getInstance(GetAssetInfoUseCase.class);
    GetSmsUseCase p5 = targetScope.getInstance(GetSmsUseCase.class);
    ConfirmBySmsUseCase p6 = targetScope.getInstance(ConfirmBySmsUseCase.class);
    ProfileRepository p7 = targetScope.getInstance(ProfileRepository.class);
    OrderingMapper p8 = targetScope.getInstance(OrderingMapper.class);
    IdeaInfoMapper p9 = targetScope.getInstance(IdeaInfoMapper.class);
    InitialOfferingIdeaInfoMapper p10 = targetScope.getInstance(InitialOfferingIdeaInfoMapper.class);
    // The Bundle comes from the screen's scope rather than being built here, so one must be bound
    // before this factory runs.
    Bundle p11 = targetScope.getInstance(Bundle.class);
    SeptemApi p12 = targetScope.getInstance(SeptemApi.class);
    Analytics p13 = targetScope.getInstance(Analytics.class);
    Resources p14 = targetScope.getInstance(Resources.class);
    RxViewOutput.ErrorAdapter p15 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    // p0 through p15 are passed strictly by position, so the lookups and this argument list must
    // change together whenever the constructor's parameters change.
    return new OrderingViewModel(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15);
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
    // False means the class carries no scope annotation, so Toothpick does not tie the view model
    // to one scope.
    return false;
  }
}
