/*
 * Fetches the current maintenance notice once, pairs it with the signed-in user's client id, then
 * re-checks it against stored preferences every time those emit. The notice comes out as EMPTY
 * when its message is blank or when the user's stored maintenance id already equals the notice id.
 * Profile failures are sent to Crashlytics and retried every two seconds without limit. Any other
 * failure ends the stream with a single EMPTY.
 */
package com.pelvalin.septem.yango_maintenance.domain

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelvalin.septem.api.YangoApi
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenanceInfo
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenancePreferencesRepository
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class YangoMaintenanceUseCase @Inject constructor(
    private val yangoApi: YangoApi,
    private val preferences: YangoMaintenancePreferencesRepository,
    private val profile: ProfileRepository
) {
    operator fun invoke(): Observable<YangoMaintenanceInfo> =
        yangoApi.yangoMaintenance()
            .toObservable()
            .switchMap { maintenance ->
                profile.data()
                    .map { userInfo -> userInfo.clientInfo.id to maintenance }
                    .doOnError { FirebaseCrashlytics.getInstance().recordException(it) }
                    .retryWhen { errors -> errors.flatMap { Observable.timer(2, TimeUnit.SECONDS) } }
            }
            .switchMap { (userId, maintenance) ->
                preferences.data()
                    .map { list ->
                        when {
                            // A blank message yields EMPTY before any id comparison, even for a
                            // notice the user has never seen.
                            maintenance.message.isBlank() -> YangoMaintenanceInfo.EMPTY
                            // Only the first stored entry for this user is considered
                            list.firstOrNull { it.userId == userId }?.maintenanceId == maintenance.id -> YangoMaintenanceInfo.EMPTY
                            else -> maintenance
                        }
                    }
            }
            .onErrorReturnItem(YangoMaintenanceInfo.EMPTY)
}
