/*
 * Keeps the real and demo tokens in preferences and serves whichever one matches the current auth
 * state. A stored null comes back as an empty string.
 */
package com.pelvalin.septem.authorization.data

import io.reactivex.Single

import javax.inject.Inject

import ru.cylevik.architecture.data.Repository

class TokenRepository @Inject constructor(
    private val preferences: AuthPreferences
) : Repository<String>() {

    override fun load(): Single<String> {
        return when (preferences.authState.get()) {
            AuthState.AUTHORIZED -> Single.just(preferences.token.get() ?: "")
            else -> Single.just(preferences.demoToken.get() ?: "")
        }
    }

    /**
     * The preference is written before invalidate(), so a reload sees the new token. Only the
     * AUTHORIZED state serves this token.
     */
    fun setToken(token: String?) {
        preferences.token.set(token)
        invalidate()
    }

    fun setDemoToken(demoToken: String) {
        preferences.demoToken.set(demoToken)
        invalidate()
    }
}
