/*
 * Builds SellIdeaEnterAmountViewModel for Toothpick by resolving seven dependencies from the
 * caller's scope and passing them to the constructor in declaration order. They are the use cases
 * for feature toggles, account balance, commissions and asset info by asset id, along with a
 * mapper, the screen's Bundle and an error adapter. The Bundle and adapter must be bound in the
 * scope or a parent, or getInstance throws.
 */
package com.pelvalin.septem.createOperation.view.sell;

import android.os.Bundle;

import com.pelvalin.septem.createOperation.domain.AccountBalanceUseCase;
import com.pelvalin.septem.createOperation.domain.AssetInfoByAssetIdUseCase;
import com.pelvalin.septem.createOperation.domain.CommissionsUseCase;
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class SellIdeaEnterAmountViewModel__Factory implements Factory<SellIdeaEnterAmountViewModel> {
  @Override
  public SellIdeaEnterAmountViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FeatureTogglesUseCase p0 = targetScope.getInstance(FeatureTogglesUseCase.class);
    AccountBalanceUseCase p1 = targetScope.getInstance(AccountBalanceUseCase.class);
    CommissionsUseCase p2 = targetScope.getInstance(CommissionsUseCase.class);
    AssetInfoByAssetIdUseCase p3 = targetScope.getInstance(AssetInfoByAssetIdUseCase.class);
    // OrderDetailsMapper resolves to the sell package class because no import overrides it, not to
    // the buy package class of the same name.
    OrderDetailsMapper p4 = targetScope.getInstance(OrderDetailsMapper.class);
    Bundle p5 = targetScope.getInstance(Bundle.class);
    RxViewOutput.ErrorAdapter p6 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    // p0 to p6 are positional and must stay in the constructor's parameter order.
    return new SellIdeaEnterAmountViewModel(p0, p1, p2, p3, p4, p5, p6);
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
    // Returning false reports that there is no scope annotation on the class.
    return false;
  }
}
