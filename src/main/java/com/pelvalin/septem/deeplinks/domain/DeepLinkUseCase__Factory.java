/*
 * Assembles a DeepLinkUseCase from nine collaborators, each resolved by type from the scope
 * Toothpick passes in. They are deep-link and account preferences, auth state, the account and
 * idea use cases, and the asset, profile and feature-toggle sources. getTargetScope returns that
 * same scope, so every lookup runs against the caller's scope. Both annotation queries answer
 * false.
 */
package com.pelvalin.septem.deeplinks.domain;

import com.pelvalin.septem.accounts.domain.AccountsPreferences;
import com.pelvalin.septem.accounts.domain.AccountsUseCase;
import com.pelvalin.septem.accounts.domain.ActiveAccountsUseCase;
import com.pelvalin.septem.assets.data.AssetsRepository;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.deeplinks.data.DeepLinkPreferences;
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase;
import com.pelvalin.septem.ideas.domain.GetIdeasUseCase;
import com.pelvalin.septem.profile.data.ProfileRepository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class DeepLinkUseCase__Factory implements Factory<DeepLinkUseCase> {
  @Override public DeepLinkUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Lookups run one after another in constructor order; if any of them throws, no use case is
    // built.
    Object param1 = targetScope.getInstance(DeepLinkPreferences.class);
    Object param2 = targetScope.getInstance(AccountsPreferences.class);
    Object param3 = targetScope.getInstance(AuthStateRepository.class);
    Object param4 = targetScope.getInstance(AccountsUseCase.class);
    Object param5 = targetScope.getInstance(ActiveAccountsUseCase.class);
    Object param6 = targetScope.getInstance(GetIdeasUseCase.class);
    Object param7 = targetScope.getInstance(AssetsRepository.class);
    Object param8 = targetScope.getInstance(ProfileRepository.class);
    Object param9 = targetScope.getInstance(FeatureTogglesUseCase.class);

    // The casts follow the constructor's parameter order, so adding or reordering a parameter
    // needs a matching getInstance line and cast here.
    return new DeepLinkUseCase(
        (DeepLinkPreferences) param1,
        (AccountsPreferences) param2,
        (AuthStateRepository) param3,
        (AccountsUseCase) param4,
        (ActiveAccountsUseCase) param5,
        (GetIdeasUseCase) param6,
        (AssetsRepository) param7,
        (ProfileRepository) param8,
        (FeatureTogglesUseCase) param9
    );
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
