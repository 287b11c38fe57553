/*
 * Creates an AssetsMapper for Toothpick from the Resources and ServerPreferences bound in the
 * requesting scope, building a new mapper on each call.
 */
package com.pelvalin.septem.accounts.view.account;

import android.content.res.Resources;

import com.pelvalin.septem.customServer.domain.ServerPreferences;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class AssetsMapper__Factory implements Factory<AssetsMapper> {
  @Override
  @SuppressWarnings("unchecked")
  public AssetsMapper createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AssetsMapper assetsMapper = new AssetsMapper(
       targetScope.getInstance(Resources.class)
      , targetScope.getInstance(ServerPreferences.class)
    );
    return assetsMapper;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // No singleton caching, so two lookups in the same scope get two separate mappers.
    return false;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
