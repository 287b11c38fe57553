/*
 * Keeps the device registered for push while the user is in DEMO or AUTHORIZED state. Auth states
 * switch into the Firebase token stream, and each token becomes a registerDevice request carrying
 * the token and the installation id.
 */
package com.pelvalin.septem.push.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.push.data.FirebaseTokenRepository
import com.pelvalin.septem.push.data.InstallationId
import com.pelvalin.septem.push.data.RegisterDeviceRequest
import io.reactivex.Observable
import javax.inject.Inject

class RegisterDeviceProcessor @Inject constructor(
    private val auth: AuthStateRepository,
    private val firebaseToken: FirebaseTokenRepository,
    private val api: SeptemApi,
    private val installationId: InstallationId
) {
    /**
     * Failures are swallowed per request, so one failed registration does not end the chain.
     */
    fun invoke() {
        // Because of switchMap, a new auth state cancels the token stream and any in-flight
        // request, and a newer token likewise replaces an unfinished request.
        auth.data()
            .switchMap { state ->
                if (listOf(AuthState.DEMO, AuthState.AUTHORIZED).contains(state)) firebaseToken.data()
                else Observable.empty()
            }
            .switchMap { token ->
                api.registerDevice(
                    RegisterDeviceRequest(
                        RegisterDeviceRequest.DeviceInfo(
                            token.token,
                            installationId.id,
                            "android",
                            "1.66.1"
                        )
                    )
                )
                    .onErrorComplete()
                    .andThen(Observable.just(Unit))
            }
            .subscribe({}, {})
    }
}
