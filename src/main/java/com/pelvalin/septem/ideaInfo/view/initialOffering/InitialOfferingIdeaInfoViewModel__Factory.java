/*
 * Builds an InitialOfferingIdeaInfoViewModel from seven dependencies resolved in one scope. It
 * mirrors the IdeaInfoViewModel factory but takes InitialOfferingIdeaInfoUseCase and
 * InitialOfferingIdeaInfoMapper in place of IdeaInfoUseCase, the two repositories and the item
 * change mapper.
 */
package com.pelvalin.septem.ideaInfo.view.initialOffering;

import android.content.Context;
import android.os.Bundle;

import com.pelvalin.septem.analytics.Analytics;
import com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase;
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingIdeaInfoViewModel__Factory implements Factory<InitialOfferingIdeaInfoViewModel> {
  @Override
  public InitialOfferingIdeaInfoViewModel createInstance(Scope scope) {
    // Resolved once and reused for all seven lookups.
    Scope scope1 = getTargetScope(scope);
    Context param1 = scope1.getInstance(android.content.Context.class);
    // The Bundle must already be bound in the scope, as with every other dependency looked up
    // here.
    Bundle param2 = scope1.getInstance(android.os.Bundle.class);
    InitialOfferingIdeaInfoUseCase param3 = scope1.getInstance(com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase.class);
    IdeaAllowedUseCase param4 = scope1.getInstance(com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase.class);
    InitialOfferingIdeaInfoMapper param5 = scope1.getInstance(com.pelvalin.septem.ideaInfo.view.initialOffering.InitialOfferingIdeaInfoMapper.class);
    Analytics param6 = scope1.getInstance(com.pelvalin.septem.analytics.Analytics.class);
    // The nested RxViewOutput.ErrorAdapter, not this feature's own ErrorAdapter class.
    RxViewOutput.ErrorAdapter param7 = scope1.getInstance(RxViewOutput.ErrorAdapter.class);
    return new InitialOfferingIdeaInfoViewModel(param1, param2, param3, param4, param5, param6, param7);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so each request builds a new view model.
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
