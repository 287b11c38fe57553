/*
 * Builds a PndStatusRepository for the Toothpick injector by calling its no-argument constructor,
 * taking nothing from the scope it is given.
 */
package com.pelvalin.septem.profile.data;

import toothpick.Factory;
import toothpick.Scope;

public final class PndStatusRepository__Factory implements Factory<PndStatusRepository> {
  @Override
  public PndStatusRepository createInstance(Scope scope) {
    PndStatusRepository pndStatusRepository = new PndStatusRepository();
    return pndStatusRepository;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // False here and below: the factory declares no scope or singleton annotation.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
