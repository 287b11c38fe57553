/*
 * Supplies CreatePreordersUseCase to Toothpick from four dependencies resolved in the requesting
 * scope: the API, this package's IdeaInfoUseCase, the InitialOfferingIdeaInfoUseCase from the
 * ideaInfo domain, and the AssetsRepository.
 */
package com.pelvalin.septem.createOperation.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase;

import toothpick.Factory;
import toothpick.Scope;

/** Factory for {@link CreatePreordersUseCase}. */
public final class CreatePreordersUseCase__Factory implements Factory<CreatePreordersUseCase> {
  @Override
  public CreatePreordersUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi param1 = targetScope.getInstance(SeptemApi.class);
    // IdeaInfoUseCase needs no import because it lives in this package. Unless otherwise bound,
    // resolving it builds it with GetIdeasUseCase, which therefore must be reachable here too.
    IdeaInfoUseCase param2 = targetScope.getInstance(IdeaInfoUseCase.class);
    InitialOfferingIdeaInfoUseCase param3 = targetScope.getInstance(InitialOfferingIdeaInfoUseCase.class);
    AssetsRepository param4 = targetScope.getInstance(AssetsRepository.class);
    return new CreatePreordersUseCase(param1, param2, param3, param4);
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
