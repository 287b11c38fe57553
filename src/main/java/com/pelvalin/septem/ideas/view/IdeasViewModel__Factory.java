/*
 * Assembles an IdeasViewModel for Toothpick from thirteen collaborators, all resolved from the
 * scope handed to createInstance. They are two ideas use cases, the ideas repository and
 * preferences, the active-accounts use case, the accounts repository, preferences and mapper, the
 * maintenance use case and its preferences repository, the profile repository, the ideas mapper
 * and an RxViewOutput.ErrorAdapter. The constructor receives them in the same order they are
 * fetched. The remaining methods report that no singleton or scope annotation applies, so
 * resolution stays in the caller's scope.
 */
package com.pelvalin.septem.ideas.view;

import com.pelvalin.septem.accounts.data.AccountsRepository;
import com.pelvalin.septem.accounts.domain.AccountsPreferences;
import com.pelvalin.septem.accounts.domain.ActiveAccountsUseCase;
import com.pelvalin.septem.accounts.view.AccountsMapper;
import com.pelvalin.septem.ideas.data.IdeasRepository;
import com.pelvalin.septem.ideas.domain.GetIdeasUseCase;
import com.pelvalin.septem.ideas.domain.GetInitialOfferingIdeasUseCase;
import com.pelvalin.septem.ideas.domain.IdeasPreferences;
import com.pelvalin.septem.profile.data.ProfileRepository;
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository;
import com.pelvalin.septem.yango_maintenance.domain.YangoMaintenanceUseCase;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class IdeasViewModel__Factory implements Factory<IdeasViewModel> {
  @SuppressWarnings("unchecked")
  @Override public IdeasViewModel createInstance(Scope scope) {
    Scope targetScope = scope;
    // GetIdeasUseCase's own factory also resolves IdeasRepository from this scope. Unless the
    // scope binds a shared one, the use case and the view model each get their own repository
    // instance.
    GetIdeasUseCase getIdeasUseCase = targetScope.getInstance(GetIdeasUseCase.class);
    IdeasRepository ideasRepository = targetScope.getInstance(IdeasRepository.class);
    ActiveAccountsUseCase activeAccountsUseCase = targetScope.getInstance(ActiveAccountsUseCase.class);
    GetInitialOfferingIdeasUseCase getInitialOfferingIdeasUseCase = targetScope.getInstance(GetInitialOfferingIdeasUseCase.class);
    AccountsRepository accountsRepository = targetScope.getInstance(AccountsRepository.class);
    IdeasPreferences ideasPreferences = targetScope.getInstance(IdeasPreferences.class);
    AccountsPreferences accountsPreferences = targetScope.getInstance(AccountsPreferences.class);
    YangoMaintenanceUseCase yangoMaintenanceUseCase = targetScope.getInstance(YangoMaintenanceUseCase.class);
    YangoMaintenancePreferencesRepository yangoMaintenancePreferencesRepository = targetScope.getInstance(YangoMaintenancePreferencesRepository.class);
    ProfileRepository profileRepository = targetScope.getInstance(ProfileRepository.class);
    IdeasMapper ideasMapper = targetScope.getInstance(IdeasMapper.class);
    AccountsMapper accountsMapper = targetScope.getInstance(AccountsMapper.class);
    // ErrorAdapter is a nested type of RxViewOutput and is looked up by its fully qualified class.
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(ru.cylevik.architecture.mvvm.RxViewOutput.ErrorAdapter.class);
    return new IdeasViewModel(getIdeasUseCase, ideasRepository, activeAccountsUseCase, getInitialOfferingIdeasUseCase, accountsRepository, ideasPreferences, accountsPreferences, yangoMaintenanceUseCase, yangoMaintenancePreferencesRepository, profileRepository, ideasMapper, accountsMapper, errorAdapter);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
