/*
 * Holds persisted settings in a preference file named by FILE_NAME. Values are read and written
 * through a PreferenceFactory that serializes with its own locally built Moshi instance.
 */
package com.pelvalin.septem.ideas.domain

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.Preference
import ru.cylevik.core_preference.PreferenceFactory

class IdeasPreferences @Inject constructor(
    context: Context
) {
    private val moshi = Moshi.Builder().build()
    private val factory = PreferenceFactory(context, FILE_NAME, moshi)

    val yieldFilter: Preference<Boolean> = factory.create("yield_filter")

    companion object {
        private const val FILE_NAME = "com.pelvalin.septem.ideas"
    }
}
