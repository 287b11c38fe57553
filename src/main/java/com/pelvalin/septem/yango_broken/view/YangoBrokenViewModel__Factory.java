/*
 * Builds a new view model each time Toothpick asks, taking its error adapter and its manager from
 * the scope it is given. Both annotation checks return false and getTargetScope returns the given
 * scope, so the instance is not kept here as a singleton.
 */
package com.pelvalin.septem.yango_broken.view;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.yango_broken.view.YangoBrokenViewModel'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.yango_broken.view.YangoBrokenViewModel' or for a default constructor.
 */
public final class YangoBrokenViewModel__Factory implements Factory<YangoBrokenViewModel> {

  @Override
  public YangoBrokenViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class);
    com.pelvalin.septem.yango_broken.view.YangoBrokenManager yangoBrokenManager = targetScope.getInstance(com.pelvalin.septem.yango_broken.view.YangoBrokenManager.class);
    // The constructor takes the error adapter first and the manager second.
    YangoBrokenViewModel insance = new YangoBrokenViewModel(errorAdapter, yangoBrokenManager);
    return insance;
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
