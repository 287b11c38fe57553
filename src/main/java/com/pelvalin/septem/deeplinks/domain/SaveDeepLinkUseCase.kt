/*
 * Persists an incoming deep link uri, as a string, with the moment it was saved.
 */
package com.pelvalin.septem.deeplinks.domain

import android.net.Uri

import com.pelvalin.septem.deeplinks.data.DeepLinkPreferences

import java.time.OffsetDateTime

import javax.inject.Inject

/** Saves the deep link uri together with the current time. */
class SaveDeepLinkUseCase @Inject constructor(
    private val preferences: DeepLinkPreferences
) {

    operator fun invoke(uri: Uri) {
        // Epoch milliseconds come from the instant, so the zone offset does not change the stored
        // value.
        val timestamp = OffsetDateTime.now().toInstant().toEpochMilli()
        // The full name is needed because the domain DeepLink in this package has the same simple
        // name.
        preferences.deepLink.set(
            com.pelvalin.septem.deeplinks.data.DeepLink(
                uri.toString(),
                timestamp
            )
        )
    }
}
