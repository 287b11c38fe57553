/*
 * Builds BuyIdeaEnterAmountViewModel for Toothpick by resolving its thirteen dependencies from one
 * scope and passing them positionally to the constructor. The dependencies include the screen's
 * Bundle, an error adapter, the use cases for ideas, asset volume, accounts and commissions, and
 * two mappers. Bundle and ErrorAdapter must already be bound in the scope or one of its parents,
 * because getInstance throws when a type cannot be resolved. Each call constructs a new view
 * model.
 */
package com.pelvalin.septem.createOperation.view.buy;

import android.content.res.Resources;
import android.os.Bundle;

import com.pelvalin.septem.analytics.Analytics;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.createOperation.domain.AccountsUseCase;
import com.pelvalin.septem.createOperation.domain.AssetVolumeUseCase;
import com.pelvalin.septem.createOperation.domain.CommissionsUseCase;
import com.pelvalin.septem.createOperation.domain.IdeaInfoUseCase;
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase;
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class BuyIdeaEnterAmountViewModel__Factory implements Factory<BuyIdeaEnterAmountViewModel> {
  @Override
  public BuyIdeaEnterAmountViewModel createInstance(Scope scope) {
    // getTargetScope returns the scope it is given, so every lookup below runs against the
    // caller's scope and its parents.
    Scope targetScope = getTargetScope(scope);
    Bundle p0 = targetScope.getInstance(Bundle.class);
    RxViewOutput.ErrorAdapter p1 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    FeatureTogglesUseCase p2 = targetScope.getInstance(FeatureTogglesUseCase.class);
    IdeaInfoUseCase p3 = targetScope.getInstance(IdeaInfoUseCase.class);
    InitialOfferingIdeaInfoUseCase p4 = targetScope.getInstance(InitialOfferingIdeaInfoUseCase.class);
    AssetVolumeUseCase p5 = targetScope.getInstance(AssetVolumeUseCase.class);
    AccountsUseCase p6 = targetScope.getInstance(AccountsUseCase.class);
    AccountsMapper p7 = targetScope.getInstance(AccountsMapper.class);
    CommissionsUseCase p8 = targetScope.getInstance(CommissionsUseCase.class);
    // With no import for it, OrderDetailsMapper here is the one in this buy package, not the sell
    // package class of the same name.
    OrderDetailsMapper p9 = targetScope.getInstance(OrderDetailsMapper.class);
    Resources p10 = targetScope.getInstance(Resources.class);
    Analytics p11 = targetScope.getInstance(Analytics.class);
    SeptemApi p12 = targetScope.getInstance(SeptemApi.class);
    // Arguments are positional: p0 through p12 must follow the constructor's parameter order, so
    // adding or reordering a constructor parameter means changing the lookups above and this call
    // together.
    return new BuyIdeaEnterAmountViewModel(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12);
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
    // Returning false tells Toothpick the class has no scope annotation, so instances are not
    // pinned to a particular scope.
    return false;
  }
}
