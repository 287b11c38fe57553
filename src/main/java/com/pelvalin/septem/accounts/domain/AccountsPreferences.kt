/*
 * Keeps the current account id in a preferences file named by FILE_NAME and stores the value
 * through a Moshi converter from the core_preference helpers.
 */
package com.pelvalin.septem.accounts.domain

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.MoshiConverter
import ru.cylevik.core_preference.Preference
import ru.cylevik.core_preference.PreferenceCache
import ru.cylevik.core_preference.PreferenceFactory

class AccountsPreferences @Inject constructor(context: Context) {

    companion object {
        private const val FILE_NAME = "com.pelvalin.septem.accounts"
    }

    private val moshi = Moshi.Builder().build()
    private val factory = PreferenceFactory(context, FILE_NAME, moshi)

    /**
     * javaObjectType supplies the boxed Integer class for Moshi to convert, and the key
     * current_account_id selects the stored entry.
     */
    val currentAccountId: Preference<Int> = Preference(
        PreferenceCache(factory.context, factory.fileName, "current_account_id"),
        MoshiConverter(factory.moshi, Int::class.javaObjectType)
    )
}
