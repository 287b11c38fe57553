/*
 * Exposes two preferences built by one PreferenceFactory over FILE_NAME and a default Moshi: a
 * DeepLink under the key "deepLink" and an Int under the key "push", each created once per
 * instance.
 */
package com.pelvalin.septem.deeplinks.data

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.PreferenceFactory

class DeepLinkPreferences @Inject constructor(context: Context) {

    companion object {
        private const val FILE_NAME = "com.pelvalin.septem.deepLink"
    }

    private val moshi = Moshi.Builder().build()
    private val factory = PreferenceFactory(context, FILE_NAME, moshi)

    val deepLink = with(factory) { create<DeepLink>("deepLink") }
    val push = with(factory) { create<Int>("push") }
}
