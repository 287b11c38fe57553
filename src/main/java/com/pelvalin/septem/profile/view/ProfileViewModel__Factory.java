/*
 * Builds a ProfileViewModel for Toothpick by resolving seven dependencies from the given scope and
 * passing them to the constructor in a fixed order: Context, AuthStateRepository,
 * ProfileRepository, PreferencesRepository, ProfileMapper, PndStatusRepository and
 * RxViewOutput.ErrorAdapter. Several of these have their own factories in this package, so one
 * call can set off a chain of lookups, such as ProfileMapper needing a PndStatusMapper that in
 * turn needs a Context.
 */
package com.pelvalin.septem.profile.view;

import android.content.Context;

import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.profile.data.PndStatusRepository;
import com.pelvalin.septem.profile.data.PreferencesRepository;
import com.pelvalin.septem.profile.data.ProfileRepository;

import ru.cylevik.architecture.mvvm.RxViewOutput;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileViewModel__Factory implements Factory<ProfileViewModel> {
  @Override
  public ProfileViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    AuthStateRepository authStateRepository = targetScope.getInstance(AuthStateRepository.class);
    ProfileRepository profileRepository = targetScope.getInstance(ProfileRepository.class);
    PreferencesRepository preferencesRepository = targetScope.getInstance(PreferencesRepository.class);
    // Resolving the mapper can in turn look up a PndStatusMapper and a Context in this same scope.
    ProfileMapper profileMapper = targetScope.getInstance(ProfileMapper.class);
    PndStatusRepository pndStatusRepository = targetScope.getInstance(PndStatusRepository.class);
    RxViewOutput.ErrorAdapter errorAdapter = targetScope.getInstance(RxViewOutput.ErrorAdapter.class);
    ProfileViewModel profileViewModel = new ProfileViewModel(context, authStateRepository, profileRepository, preferencesRepository, profileMapper, pndStatusRepository, errorAdapter);
    return profileViewModel;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Neither annotation flag is set, so no scoping comes from this factory.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
