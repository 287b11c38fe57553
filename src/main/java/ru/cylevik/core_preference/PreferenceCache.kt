package ru.cylevik.core_preference

import android.content.Context
import android.content.SharedPreferences

/**
 * [SharedPreferences] based [Cache]
 *
 * @param context to extract preferences using
 * @param fileName a name to extract preferences using
 * @param name a key to indicate cache value
 *
 * @see android.content.SharedPreferences
 *
 */
class PreferenceCache(
    context: Context,
    fileName: String,
    private val name: String
): Cache {

    /**
     * Every PreferenceCache on one fileName shares this file; only name separates their values.
     */
    private val preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    override fun get(): String? {
        return preferences.getString(name, null)
    }

    override fun set(value: String?) {
        // apply writes to disk asynchronously; putString with a null value removes the key.
        preferences
            .edit()
            .putString(name, value)
            .apply()
    }

}
