/*
 * Creates an IdeaInfoMapper for Toothpick through its no-argument constructor, returning a new
 * instance on every call.
 */
package com.pelvalin.septem.createOperation.view.ordering;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeaInfoMapper__Factory implements Factory<IdeaInfoMapper> {
  @Override
  public IdeaInfoMapper createInstance(Scope scope) {
    // No dependencies are resolved, so the scope argument is ignored.
    return new IdeaInfoMapper();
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
