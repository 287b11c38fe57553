/*
 * Builds an ApplicationSettingsUseCase for Toothpick, asking the scope for its
 * ApplicationSettingsRepository, which the repository factory in turn creates.
 */
package com.pelvalin.septem.support.domain;

import com.pelvalin.septem.support.data.ApplicationSettingsRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ApplicationSettingsUseCase__Factory implements Factory<ApplicationSettingsUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ApplicationSettingsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ApplicationSettingsRepository repository = targetScope.getInstance(ApplicationSettingsRepository.class);
    return new ApplicationSettingsUseCase(repository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Neither scope flag is set, so every request makes a new use case, backed by a new repository.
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
