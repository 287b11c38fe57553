/*
 * Builds an IdeaInfoRepository for Toothpick by taking a SeptemApi from the requesting scope and
 * passing it to the constructor, so that scope must be able to supply a SeptemApi.
 */
package com.pelvalin.septem.ideaInfo.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeaInfoRepository__Factory implements Factory<com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository> {
  @Override
  public com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository createInstance(Scope scope) {
    SeptemApi param1 = getTargetScope(scope).getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository(param1);
  }

  /**
   * Dependencies come from the scope that asked, not from a fixed one.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With no scope annotation, Toothpick builds a new repository on each request.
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
