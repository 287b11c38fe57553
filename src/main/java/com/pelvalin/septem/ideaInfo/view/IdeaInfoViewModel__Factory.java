/*
 * Builds an IdeaInfoViewModel by resolving nine dependencies from one scope. Among them are an
 * Android Context and Bundle, the IdeaInfoUseCase, and an IdeaInfoRepository and
 * CalculatorDataRepository, which the use case factory also resolves from a scope.
 */
package com.pelvalin.septem.ideaInfo.view;

import android.content.Context;
import android.os.Bundle;

import com.pelvalin.septem.analytics.Analytics;
import com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository;
import com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase;
import com.pelvalin.septem.ideaInfo.domain.IdeaInfoUseCase;
import com.pelvalin.septem.ideas.data.CalculatorDataRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeaInfoViewModel__Factory implements Factory<IdeaInfoViewModel> {
  @Override
  public IdeaInfoViewModel createInstance(Scope scope) {
    // Resolved once; all nine lookups go through it.
    Scope scope1 = getTargetScope(scope);
    Context param1 = scope1.getInstance(android.content.Context.class);
    // The Bundle is looked up like any other dependency, so the scope must hold one before the
    // view model is created.
    Bundle param2 = scope1.getInstance(android.os.Bundle.class);
    IdeaInfoUseCase param3 = scope1.getInstance(com.pelvalin.septem.ideaInfo.domain.IdeaInfoUseCase.class);
    CalculatorDataRepository param4 = scope1.getInstance(com.pelvalin.septem.ideas.data.CalculatorDataRepository.class);
    IdeaInfoRepository param5 = scope1.getInstance(com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository.class);
    ToIdeaInfoItemChangeDataMapper param6 = scope1.getInstance(com.pelvalin.septem.ideaInfo.view.ToIdeaInfoItemChangeDataMapper.class);
    Analytics param7 = scope1.getInstance(com.pelvalin.septem.analytics.Analytics.class);
    IdeaAllowedUseCase param8 = scope1.getInstance(com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase.class);
    // This is the nested RxViewOutput.ErrorAdapter type, not the ErrorAdapter class of this
    // package, whose factory is also shown here.
    RxViewOutput.ErrorAdapter param9 = scope1.getInstance(RxViewOutput.ErrorAdapter.class);
    // Nine arguments in the constructor's order: Context and Bundle lead and the ErrorAdapter
    // comes last; distinct types turn any mismatch into a compile error.
    return new IdeaInfoViewModel(param1, param2, param3, param4, param5, param6, param7, param8, param9);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so every request builds a new view model.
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
