/*
 * Wraps the auth-state repository as a callable use case, so callers invoke the object itself to
 * get the AuthState stream.
 */
package com.pelvalin.septem.ideaInfo.domain

import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository

import io.reactivex.Observable

import javax.inject.Inject

class AuthStateUseCase @Inject constructor(
    private val authStateRepository: AuthStateRepository,
) {
    operator fun invoke(): Observable<AuthState> {
        // Hands back the repository's Observable as is, with no filtering or scheduling.
        return authStateRepository.data()
    }
}
