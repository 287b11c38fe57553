/*
 * Creates a QuizViewModel from three values in the requesting scope: QuizUrlUseCase, an
 * RxViewOutput.ErrorAdapter and a Bundle of arguments. The use case comes from its own factory, so
 * this request also triggers a SeptemApi lookup.
 */
package com.pelvalin.septem.quiz.view;

import android.os.Bundle;

import com.pelvalin.septem.quiz.domain.QuizUrlUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class QuizViewModel__Factory implements Factory<QuizViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public QuizViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    QuizUrlUseCase quizUrlUseCase = targetScope.getInstance(com.pelvalin.septem.quiz.domain.QuizUrlUseCase.class);
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class);
    // The Bundle is whichever one the current scope binds, so scopes for different screens can
    // pass different arguments.
    Bundle arguments = targetScope.getInstance(android.os.Bundle.class);
    return new QuizViewModel(quizUrlUseCase, errorAdapter, arguments);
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
