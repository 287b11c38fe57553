/*
 * Creates an EmptyAccountMapper for Toothpick through its no-argument constructor and returns a
 * new mapper on each call.
 */
package com.pelvalin.septem.accounts.view.emptyAccount;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class EmptyAccountMapper__Factory implements Factory<EmptyAccountMapper> {
  @Override
  @SuppressWarnings("unchecked")
  public EmptyAccountMapper createInstance(Scope scope) {
    // The mapper needs no dependencies, so the scope is never consulted.
    return new EmptyAccountMapper();
  }
  @Override
  public boolean hasScopeAnnotation() {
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
