/*
 * Holds one String preference in its own preferences file, using an injected Android Context. A
 * default Moshi instance goes into the PreferenceFactory. The factory's context, file name and
 * Moshi are then reused to build the single Preference this class exposes.
 */
package com.pelvalin.septem.app_version.data

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.MoshiConverter
import ru.cylevik.core_preference.Preference
import ru.cylevik.core_preference.PreferenceCache
import ru.cylevik.core_preference.PreferenceFactory

class AppVersionPreferences @Inject constructor(context: Context) {

    /**
     * Plain Moshi with no added adapters, since Moshi handles String values itself.
     */
    private val moshi = Moshi.Builder().build()

    private val factory: PreferenceFactory = PreferenceFactory(context, FILE_NAME, moshi)

    /**
     * Built once when the object is constructed, under the key check_app_version_date inside
     * FILE_NAME.
     */
    val appVersionDate: Preference<String> = run {
        val converter = MoshiConverter(factory.moshi, String::class.java)
        Preference(
            PreferenceCache(factory.context, factory.fileName, "check_app_version_date"),
            converter
        )
    }

    companion object {
        private const val FILE_NAME: String = "com.pelvalin.septem.check_app_version_date"
    }
}
