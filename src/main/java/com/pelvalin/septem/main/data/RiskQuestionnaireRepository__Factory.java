/*
 * Builds a RiskQuestionnaireRepository for Toothpick around the SeptemApi bound in the requesting
 * scope; getTargetScope returns that scope unchanged, so the lookup starts there.
 */
package com.pelvalin.septem.main.data;

import com.pelvalin.septem.api.SeptemApi;

import toothpick.Factory;
import toothpick.Scope;

public final class RiskQuestionnaireRepository__Factory implements Factory<RiskQuestionnaireRepository> {

  @Override
  public RiskQuestionnaireRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SeptemApi param0 = targetScope.getInstance(SeptemApi.class);
    return new RiskQuestionnaireRepository(param0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // With no singleton flag set, each createInstance call returns a new repository.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
