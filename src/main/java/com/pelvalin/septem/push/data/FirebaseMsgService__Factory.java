/*
 * Produces FirebaseMsgService objects in two steps: it calls the no-argument constructor, then
 * fills the service's fields through FirebaseMsgService__MemberInjector using the same scope.
 */
package com.pelvalin.septem.push.data;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class FirebaseMsgService__Factory implements Factory<FirebaseMsgService> {
  /**
   * One injector object is reused for every service this factory builds.
   */
  private MemberInjector<FirebaseMsgService> memberInjector = new FirebaseMsgService__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public FirebaseMsgService createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FirebaseMsgService firebaseMsgService = new FirebaseMsgService();
    // Fields are set only after construction, so the service's constructor cannot rely on them.
    memberInjector.inject(firebaseMsgService, targetScope);
    return firebaseMsgService;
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
