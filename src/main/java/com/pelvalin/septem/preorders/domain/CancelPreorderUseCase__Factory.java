/*
 * Builds a CancelPreorderUseCase for Toothpick from three values resolved in the caller's scope:
 * the SeptemApi, the PreordersRepository and the PreorderRepository. Each call constructs a new
 * use case.
 */
package com.pelvalin.septem.preorders.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.preorders.data.PreorderRepository;
import com.pelvalin.septem.preorders.data.PreordersRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class CancelPreorderUseCase__Factory implements Factory<CancelPreorderUseCase> {
  @Override
  public CancelPreorderUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi api = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    PreordersRepository repository = targetScope.getInstance(com.pelvalin.septem.preorders.data.PreordersRepository.class);
    PreorderRepository preorderRepository = targetScope.getInstance(com.pelvalin.septem.preorders.data.PreorderRepository.class);
    // The constructor order is api, then PreordersRepository, then PreorderRepository; the two
    // repository types differ by one letter, so they are easy to swap by mistake.
    return new CancelPreorderUseCase(api
    , repository
    , preorderRepository
    );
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
