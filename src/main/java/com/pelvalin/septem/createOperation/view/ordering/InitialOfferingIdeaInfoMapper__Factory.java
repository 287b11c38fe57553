/*
 * Creates an InitialOfferingIdeaInfoMapper for Toothpick through its no-argument constructor,
 * returning a new instance each time it is called.
 */
package com.pelvalin.septem.createOperation.view.ordering;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingIdeaInfoMapper__Factory implements Factory<InitialOfferingIdeaInfoMapper> {
  @Override
  public InitialOfferingIdeaInfoMapper createInstance(Scope scope) {
    // The mapper needs nothing from the scope, so none is looked up.
    return new InitialOfferingIdeaInfoMapper();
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
