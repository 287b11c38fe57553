/*
 * Two typed preferences share one named preferences file, and each pairs a cache under its own key
 * with a Moshi converter for its value type. InstallationId reads and writes the installation_id
 * entry through get and set.
 */
package com.pelvalin.septem.push.data

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.MoshiConverter
import ru.cylevik.core_preference.Preference
import ru.cylevik.core_preference.PreferenceCache
import ru.cylevik.core_preference.PreferenceFactory

class PushPreferences @Inject constructor(
    context: Context
) {
    private val moshi = Moshi.Builder().build()
    /**
     * Used below only to pass its context, file name and Moshi instance to each preference's cache
     * and converter.
     */
    private val factory = PreferenceFactory(context, FILE_NAME, moshi)

    val firebaseToken = Preference(
        PreferenceCache(factory.context, factory.fileName, "firebase_token"),
        MoshiConverter(factory.moshi, FirebaseToken::class.java)
    )

    val installationId = Preference(
        PreferenceCache(factory.context, factory.fileName, "installation_id"),
        MoshiConverter(factory.moshi, String::class.java)
    )

    companion object {
        private const val FILE_NAME = "com.pelvalin.septem.firebase"
    }
}
