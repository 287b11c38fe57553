/*
 * Fills a FirebaseMsgService's token repository and deep-link preferences fields from the given
 * scope.
 */
package com.pelvalin.septem.push.data;

import com.pelvalin.septem.deeplinks.data.DeepLinkPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class FirebaseMsgService__MemberInjector implements MemberInjector<FirebaseMsgService> {
  @Override
  public void inject(FirebaseMsgService target, Scope scope) {
    // The fields are assigned directly, so they must stay accessible from this package.
    target.firebaseToken = scope.getInstance(com.pelvalin.septem.push.data.FirebaseTokenRepository.class);
    target.deepLinkPreferences = scope.getInstance(com.pelvalin.septem.deeplinks.data.DeepLinkPreferences.class);
  }
}
