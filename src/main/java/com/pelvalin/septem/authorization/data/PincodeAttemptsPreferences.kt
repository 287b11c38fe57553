/*
 * Keeps the remaining PIN-attempt count in a preference file of its own, read and written through
 * a Moshi-backed PreferenceFactory. attemptsLeft is the only value held here, stored as an Int.
 */
package com.pelvalin.septem.authorization.data

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.Preference
import ru.cylevik.core_preference.PreferenceFactory

class PincodeAttemptsPreferences @Inject constructor(
    context: Context
) {
    private val moshi = Moshi.Builder().build()
    private val factory = PreferenceFactory(context, FILE_NAME, moshi)

    /**
     * Wrong PIN entries still allowed; null until the first wrong entry.
     */
    val attemptsLeft: Preference<Int> = factory.create(KEY_ATTEMPTS_LEFT)

    companion object {
        private const val FILE_NAME = "com.pelvalin.septem.pincode"
        private const val KEY_ATTEMPTS_LEFT = "pincode_attempts_left"
    }
}
