/*
 * Tracks the current user's client id from the auth and profile streams and adds it, with the
 * installation id, to each event reported to Yandex Metrica. userId uses -1 for "unknown". The
 * subscription made in the constructor is never disposed here.
 */
package com.pelvalin.septem.analytics

import androidx.annotation.VisibleForTesting
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.push.data.InstallationId
import com.yandex.metrica.YandexMetrica
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class Analytics @Inject constructor(
    private val installationId: InstallationId,
    auth: AuthStateRepository,
    profile: ProfileRepository
) {
    @VisibleForTesting
    internal var userId: Int = -1

    init {
        // switchMap restarts the profile stream on each auth change. Profile errors are recorded
        // in Crashlytics, and the stream is resubscribed 2 seconds later, every time.
        auth.data()
            .switchMap { authState ->
                profile.data()
                    .map {
                        // Only AUTHORIZED and DEMO take the profile's client id. Any other state
                        // resets userId to -1.
                        userId = if (listOf(
                                AuthState.AUTHORIZED,
                                AuthState.DEMO
                            ).contains(authState)
                        ) it.clientInfo.id
                        else -1
                    }
                    .doOnError { FirebaseCrashlytics.getInstance().recordException(it) }
                    .retryWhen { errors -> errors.flatMap { Observable.timer(2, TimeUnit.SECONDS) } }
            }
            .subscribe(
                {},
                {}
            )
    }

    fun sendEvent(eventName: EventName, additionalParameters: Map<String, Any>? = null) {
        val parameters = mutableMapOf<String, Any>()
        parameters["device_id"] = installationId.id
        // While userId is -1, events go out without user_id.
        userId.takeIf { it != -1 }?.let {
            parameters["user_id"] = it
        }
        // These are added after the defaults, so a caller's device_id or user_id key overwrites
        // them.
        additionalParameters?.let { parameters.putAll(it) }
        YandexMetrica.reportEvent(eventName.toString(), parameters)
    }
}
