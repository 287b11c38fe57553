/*
 * Builds a ToIdeaInfoItemChangeDataMapper from the Android Resources in the requesting scope; the
 * IdeaInfoViewModel factory asks for it.
 */
package com.pelvalin.septem.ideaInfo.view;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class ToIdeaInfoItemChangeDataMapper__Factory implements Factory<com.pelvalin.septem.ideaInfo.view.ToIdeaInfoItemChangeDataMapper> {
  @Override
  public com.pelvalin.septem.ideaInfo.view.ToIdeaInfoItemChangeDataMapper createInstance(Scope scope) {
    Resources param1 = getTargetScope(scope).getInstance(android.content.res.Resources.class);
    return new com.pelvalin.septem.ideaInfo.view.ToIdeaInfoItemChangeDataMapper(param1);
  }

  /**
   * Resources come from the scope that made the request.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so a new mapper is created per request.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
