package com.pelvalin.septem.yango_broken.view;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.yango_broken.view.YangoBrokenManager'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.yango_broken.view.YangoBrokenManager' or for a default constructor.
 */
public final class YangoBrokenManager__Factory implements Factory<YangoBrokenManager> {

  @Override
  public YangoBrokenManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    YangoBrokenManager insance = new YangoBrokenManager(context);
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
