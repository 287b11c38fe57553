/*
 * Serves the push token saved in preferences as repository data, falling back to EMPTY. setToken
 * saves a new token and then calls reload.
 */
package com.pelvalin.septem.push.data

import io.reactivex.Single

import javax.inject.Inject

import ru.cylevik.architecture.data.Repository

class FirebaseTokenRepository @Inject constructor(
        private val preferences: PushPreferences
) : Repository<FirebaseToken>() {

    override fun load(): Single<FirebaseToken> =
            Single.just(preferences.firebaseToken.get() ?: FirebaseToken.EMPTY)

    fun setToken(token: String) {
        preferences.firebaseToken.set(
                FirebaseToken(token)
        )
        reload()
    }

}
