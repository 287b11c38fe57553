/*
 * Sends a screen-view analytics event for onboarding pages, but only while the user is neither
 * authorized nor waiting for a PIN. Page names come in through sendScreenViewEvent and are pushed
 * into a subject. Each name is paired with the latest auth state, consecutive duplicate pairs are
 * dropped, and the rest are filtered, mapped to a ScreenName and sent. The pipeline is subscribed
 * in init and stays alive with the view model.
 */
package com.pelvalin.septem.tutorialnew

import android.util.Log
import com.pelvalin.septem.analytics.Analytics
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel

class TutorialViewModel @Inject constructor(
    auth: AuthStateRepository,
    private val analytics: Analytics,
) : RxViewModel() {

    /**
     * A PublishSubject does not replay. Only names pushed after the init subscription reach the
     * pipeline.
     */
    private val eventIn = PublishSubject.create<String>()

    init {
        // switchMap drops the auth subscription for the previous page, so a later auth change
        // re-emits only the current page. The same page and state twice in a row send one event,
        // while pages A, B, A send three.
        eventIn
            .switchMap { screen ->
                auth
                    .data()
                    .map { screen to it }
            }
            .distinctUntilChanged()
            .filter { (_, authState) -> authState !in listOf(AuthState.AUTHORIZED, AuthState.PIN_REQUIRED) }
            .map { (screen, _) ->
                Log.d("debug", "sendEvent ${screenName(screen)}")
                // An unsupported name throws inside map. The empty error handler swallows it and
                // the stream terminates, so no later events are sent.
                analytics.sendEvent(
                    EventName(
                        screenName(screen),
                        eventType = EventType.SCREEN_VIEW
                    )
                )
            }.subscribe({}, {})
    }

    /**
     * Callers must pass these exact class-name strings. Any other value throws.
     */
    private fun screenName(screen: String): ScreenName {
        return when (screen) {
            "TutorialInvestmentsFragment" -> ScreenName.ONBOARDING_1
            "Page2Fragment" -> ScreenName.ONBOARDING_2
            "Page3Fragment" -> ScreenName.ONBOARDING_3
            "Page4Fragment" -> ScreenName.ONBOARDING_4
            "Page5Fragment" -> ScreenName.ONBOARDING_5
            "Page6Fragment" -> ScreenName.ONBOARDING_6
            "Page7Fragment" -> ScreenName.ONBOARDING_7
            "Page8Fragment" -> ScreenName.ONBOARDING_8
            "Page9Fragment" -> ScreenName.ONBOARDING_9
            else -> throw IllegalArgumentException("Not supported screen")
        }
    }

    fun sendScreenViewEvent(screen: String) {
        eventIn.onNext(screen)
    }
}
