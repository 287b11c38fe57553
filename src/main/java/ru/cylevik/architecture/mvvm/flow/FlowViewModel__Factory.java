/*
 * Builds FlowViewModel instances for Toothpick. createInstance takes a FragmentProvider, a
 * NavigatorHolder and a Flow from the scope it is given and passes them to the constructor in that
 * order. It reports neither a scope annotation nor a singleton flag, so each request yields a new
 * view model.
 */
package ru.cylevik.architecture.mvvm.flow;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiate instances of 'ru.cylevik.architecture.mvvm.flow.FlowViewModel'.
 * <p>
 * It looks for an injectable constructor into 'ru.cylevik.architecture.mvvm.flow.FlowViewModel' or for a default constructor.
 */
public final class FlowViewModel__Factory implements Factory<FlowViewModel> {

  @Override
  public FlowViewModel createInstance(Scope scope) {
    // The target scope is the scope passed in, so all three dependencies are looked up in the
    // caller's scope.
    Scope targetScope = getTargetScope(scope);
    ru.cylevik.architecture.mvvm.FragmentProvider fragmentProvider = targetScope.getInstance(ru.cylevik.architecture.mvvm.FragmentProvider.class);
    com.github.terrakok.cicerone.NavigatorHolder navigatorHolder = targetScope.getInstance(com.github.terrakok.cicerone.NavigatorHolder.class);
    ru.cylevik.architecture.mvvm.flow.Flow flow = targetScope.getInstance(ru.cylevik.architecture.mvvm.flow.Flow.class);
    FlowViewModel insance = new FlowViewModel(fragmentProvider, navigatorHolder, flow);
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
