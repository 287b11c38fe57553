/*
 * Lets views report analytics events by passing the name and optional parameters straight to
 * Analytics.
 */
package com.pelvalin.septem.analytics

import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel

class AnalyticsViewModel @Inject constructor(private val analytics: Analytics) : RxViewModel() {
    fun sendEvent(eventName: EventName, additionalParameters: Map<String, Any>? = null) {
        analytics.sendEvent(eventName, additionalParameters)
    }
}
