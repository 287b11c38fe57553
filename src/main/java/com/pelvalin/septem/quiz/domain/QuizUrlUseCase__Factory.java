/*
 * Creates a QuizUrlUseCase around the SeptemApi taken from the requesting scope. A new instance is
 * made on each call, and neither annotation flag is set.
 */
package com.pelvalin.septem.quiz.domain;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class QuizUrlUseCase__Factory implements Factory<QuizUrlUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public QuizUrlUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The target scope is the caller's own scope, so the api comes from it or its parents.
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    return new QuizUrlUseCase(api);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
