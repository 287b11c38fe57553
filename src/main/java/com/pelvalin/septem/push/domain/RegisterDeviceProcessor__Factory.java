/*
 * Builds a RegisterDeviceProcessor by looking up four collaborators in the requesting scope: the
 * auth state repository, the Firebase token repository, the SeptemApi client and the
 * InstallationId. The last three have factories of their own, so resolving them can chain further
 * lookups, for example to PushPreferences and then to a Context. Both annotation flags are false,
 * so each call yields a new processor.
 */
package com.pelvalin.septem.push.domain;

import com.pelvalin.septem.api.SeptemApi;
import com.pelvalin.septem.authorization.data.AuthStateRepository;
import com.pelvalin.septem.push.data.FirebaseTokenRepository;
import com.pelvalin.septem.push.data.InstallationId;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class RegisterDeviceProcessor__Factory implements Factory<RegisterDeviceProcessor> {
  @Override
  @SuppressWarnings("unchecked")
  public RegisterDeviceProcessor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // FirebaseTokenRepository and InstallationId each depend on PushPreferences, so this one
    // request resolves that type more than once.
    AuthStateRepository authStateRepository = targetScope.getInstance(com.pelvalin.septem.authorization.data.AuthStateRepository.class);
    FirebaseTokenRepository firebaseTokenRepository = targetScope.getInstance(com.pelvalin.septem.push.data.FirebaseTokenRepository.class);
    SeptemApi septemApi = targetScope.getInstance(com.pelvalin.septem.api.SeptemApi.class);
    InstallationId installationId = targetScope.getInstance(com.pelvalin.septem.push.data.InstallationId.class);
    // The constructor takes its arguments in the order they are looked up here.
    return new RegisterDeviceProcessor(authStateRepository, firebaseTokenRepository, septemApi, installationId);
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
