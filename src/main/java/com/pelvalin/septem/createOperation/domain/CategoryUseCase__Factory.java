/*
 * Supplies CategoryUseCase to Toothpick, giving it the SecurityRepository resolved from the
 * requesting scope.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.securities.data.SecurityRepository;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link CategoryUseCase}. */
public final class CategoryUseCase__Factory implements Factory<CategoryUseCase> {
  @Override
  public CategoryUseCase createInstance(Scope scope) {
    // Among these factories, only this one asks for SecurityRepository. It is the sole dependency,
    // and it must be reachable from the requesting scope.
    SecurityRepository param1 = getTargetScope(scope).getInstance(SecurityRepository.class);
    return new CategoryUseCase(param1);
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
