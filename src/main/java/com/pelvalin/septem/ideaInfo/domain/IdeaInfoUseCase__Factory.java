/*
 * Builds an IdeaInfoUseCase by resolving its seven collaborators from one scope and passing them
 * to the constructor. Three of them are built by factories in this document: IdeaInfoRepository
 * pulls a SeptemApi, IdeaInfoPreordersMapper pulls Resources and IsDemoUserUseCase pulls an
 * AuthStateRepository, so the scope must offer those bindings as well.
 */
package com.pelvalin.septem.ideaInfo.domain;

import com.pelvalin.septem.accounts.domain.AccountsUseCase;
import com.pelvalin.septem.accounts.view.AccountsMapper;
import com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository;
import com.pelvalin.septem.ideaInfo.view.IdeaInfoPreordersMapper;
import com.pelvalin.septem.ideas.data.CalculatorDataRepository;
import com.pelvalin.septem.ideas.domain.IdeasPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeaInfoUseCase__Factory implements Factory<com.pelvalin.septem.ideaInfo.domain.IdeaInfoUseCase> {
  @Override
  public com.pelvalin.septem.ideaInfo.domain.IdeaInfoUseCase createInstance(Scope scope) {
    // Resolved once so that all seven lookups share the same scope.
    Scope scope1 = getTargetScope(scope);
    IdeaInfoRepository param1 = scope1.getInstance(IdeaInfoRepository.class);
    IdeaInfoPreordersMapper param2 = scope1.getInstance(IdeaInfoPreordersMapper.class);
    IsDemoUserUseCase param3 = scope1.getInstance(IsDemoUserUseCase.class);
    AccountsUseCase param4 = scope1.getInstance(AccountsUseCase.class);
    AccountsMapper param5 = scope1.getInstance(AccountsMapper.class);
    CalculatorDataRepository param6 = scope1.getInstance(CalculatorDataRepository.class);
    IdeasPreferences param7 = scope1.getInstance(IdeasPreferences.class);
    // Arguments follow the constructor's parameter order; since each has a distinct type, a
    // changed constructor signature shows up here as a compile error.
    return new com.pelvalin.septem.ideaInfo.domain.IdeaInfoUseCase(param1, param2, param3, param4, param5, param6, param7);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so each request yields a new use case.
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
