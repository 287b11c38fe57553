/*
 * Groups the authorization values kept in one preferences file: auth state, token, demo token and
 * background time. Each is a typed Preference built by one shared factory that uses a Moshi
 * instance.
 */
package com.pelvalin.septem.authorization.data

import android.content.Context
import com.squareup.moshi.Moshi
import javax.inject.Inject
import ru.cylevik.core_preference.Preference
import ru.cylevik.core_preference.PreferenceFactory

class AuthPreferences
@Inject constructor(
    context: Context
) {

    private val moshi: Moshi = Moshi.Builder().build()

    private val factory = PreferenceFactory(context, FILE_NAME, moshi)

    // AuthStateRepository reads this value and treats an absent value as NONE.
    val authState: Preference<AuthState> = factory.create(KEY_AUTH_STATE)

    val token = factory.create<String>(KEY_TOKEN)

    val demoToken = factory.create<String>(KEY_DEMO_TOKEN)

    val backgroundTime = factory.create<Long>(KEY_BACKGROUND_TIME)

    companion object {
        private const val FILE_NAME = "com.pelvalin.septem.auth"
        private const val TOKEN_SECRET_ALIAS = "TOKEN_SECRET_ALIAS"

        private const val KEY_AUTH_STATE = "auth_state"
        private const val KEY_BACKGROUND_TIME = "background_time"
        private const val KEY_TOKEN = "token"
        private const val KEY_DEMO_TOKEN = "demo_token"

    }
}
