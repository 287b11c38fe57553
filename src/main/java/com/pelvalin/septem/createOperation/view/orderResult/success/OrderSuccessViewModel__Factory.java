/*
 * Builds OrderSuccessViewModel for Toothpick from five dependencies resolved in the caller's scope
 * and passes them to the constructor in declaration order. OrderInfoMapper comes from the same
 * package, and Bundle and ErrorAdapter have to be bound in the scope or a parent before creation.
 */
package com.pelvalin.septem.createOperation.view.orderResult.success;

import android.os.Bundle;

import com.pelvalin.septem.analytics.Analytics;
import com.pelvalin.septem.createOperation.domain.AccountsUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class OrderSuccessViewModel__Factory implements Factory<OrderSuccessViewModel> {
  @Override
  public OrderSuccessViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountsUseCase p0 = targetScope.getInstance(AccountsUseCase.class);
    OrderInfoMapper p1 = targetScope.getInstance(OrderInfoMapper.class);
    // getInstance throws if no Bundle is bound in this scope or any ancestor, so the screen's
    // scope must install one before the view model is requested.
    Bundle p2 = targetScope.getInstance(Bundle.class);
    Analytics p3 = targetScope.getInstance(Analytics.class);
    RxViewOutput.ErrorAdapter p4 = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    // p0 to p4 are passed by position, so this argument order has to match the constructor's
    // parameter order.
    return new OrderSuccessViewModel(p0, p1, p2, p3, p4);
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
