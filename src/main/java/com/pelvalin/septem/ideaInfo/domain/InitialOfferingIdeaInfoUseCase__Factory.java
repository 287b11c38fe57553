/*
 * Builds an InitialOfferingIdeaInfoUseCase from five collaborators resolved in one scope. Unlike
 * IdeaInfoUseCase, it takes SeptemApi directly instead of a repository and needs neither a
 * preorders mapper nor CalculatorDataRepository. IsDemoUserUseCase is built by its own factory
 * from an AuthStateRepository.
 */
package com.pelvalin.septem.ideaInfo.domain;

import com.pelvalin.septem.accounts.domain.AccountsUseCase;
import com.pelvalin.septem.accounts.view.AccountsMapper;
import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.ideas.domain.IdeasPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class InitialOfferingIdeaInfoUseCase__Factory implements Factory<com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase> {
  @Override
  public com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase createInstance(Scope scope) {
    // One scope lookup, shared by the five getInstance calls below.
    Scope scope1 = getTargetScope(scope);
    SeptemApi param1 = scope1.getInstance(SeptemApi.class);
    IsDemoUserUseCase param2 = scope1.getInstance(IsDemoUserUseCase.class);
    AccountsMapper param3 = scope1.getInstance(AccountsMapper.class);
    AccountsUseCase param4 = scope1.getInstance(AccountsUseCase.class);
    IdeasPreferences param5 = scope1.getInstance(IdeasPreferences.class);
    // Argument order matches the constructor; AccountsMapper comes before AccountsUseCase here,
    // the reverse of the IdeaInfoUseCase factory.
    return new com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase(param1, param2, param3, param4, param5);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Unscoped, so a new use case is built per request.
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
