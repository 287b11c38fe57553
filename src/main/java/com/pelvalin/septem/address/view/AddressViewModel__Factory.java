package com.pelvalin.septem.address.view;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'com.pelvalin.septem.address.view.AddressViewModel'.
 * <p>
 * It looks for an injectable constructor into 'com.pelvalin.septem.address.view.AddressViewModel' or for a default constructor.
 */
public final class AddressViewModel__Factory implements Factory<AddressViewModel> {

  /**
   * Creates an instance of 'com.pelvalin.septem.address.view.AddressViewModel' by using either the injectable or the default constructor
   * depending on which one is available in 'com.pelvalin.septem.address.view.AddressViewModel'.
   *
   * @param scope the scope that is used to inject the dependencies of the instance.
   * @return an instance of 'com.pelvalin.septem.address.view.AddressViewModel', with its dependencies injected.
   */
  @Override
  public AddressViewModel createInstance(Scope scope) {
    // Dependencies resolve from the scope passed in, so bindings in that scope or its parents
    // decide which DaDataUseCase and ErrorAdapter the view model gets.
    Scope targetScope = getTargetScope(scope);
    com.pelvalin.septem.dadata.domain.DaDataUseCase daDataUseCase = targetScope.getInstance(com.pelvalin.septem.dadata.domain.DaDataUseCase.class);
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    // Arguments follow the constructor's parameter order, so a new constructor parameter needs its
    // own lookup above.
    AddressViewModel insance = new AddressViewModel(daDataUseCase, errorAdapter);
    return insance;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * With both flags false, each request builds a fresh AddressViewModel.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
