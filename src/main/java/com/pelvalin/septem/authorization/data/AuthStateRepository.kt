/*
 * Exposes the stored auth state as a Repository, with NONE as the default, and writes new states
 * back to it.
 */
package com.pelvalin.septem.authorization.data

import io.reactivex.Single
import javax.inject.Inject
import ru.cylevik.architecture.data.Repository

class AuthStateRepository @Inject constructor(
    private val preferences: AuthPreferences,
    private val token: TokenRepository
) : Repository<AuthState>() {

    override fun load(): Single<AuthState> = Single.just(preferences.authState.get() ?: AuthState.NONE)

    fun setState(state: AuthState) {
        preferences.authState.set(state)

        // Any state but AUTHORIZED clears the token, so setting DEMO nulls it; this happens before
        // reload().
        if (state != AuthState.AUTHORIZED) token.setToken(null)

        reload()
    }

}
