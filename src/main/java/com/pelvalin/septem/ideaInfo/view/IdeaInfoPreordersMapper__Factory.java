/*
 * Builds an IdeaInfoPreordersMapper from the Android Resources bound in the requesting scope; the
 * IdeaInfoUseCase factory is the one that asks for it.
 */
package com.pelvalin.septem.ideaInfo.view;

import android.content.res.Resources;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeaInfoPreordersMapper__Factory implements Factory<com.pelvalin.septem.ideaInfo.view.IdeaInfoPreordersMapper> {
  @Override
  public com.pelvalin.septem.ideaInfo.view.IdeaInfoPreordersMapper createInstance(Scope scope) {
    Resources param1 = getTargetScope(scope).getInstance(android.content.res.Resources.class);
    return new com.pelvalin.septem.ideaInfo.view.IdeaInfoPreordersMapper(param1);
  }

  /**
   * Resources are looked up in the same scope that requested the mapper.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope annotation, so a new mapper is made for each request.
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
