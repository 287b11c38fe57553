/*
 * Maps each auth state from the repository to true only when it equals AuthState.DEMO, so the flag
 * follows every auth change.
 */
package com.pelvalin.septem.ideaInfo.domain

import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import io.reactivex.Observable
import javax.inject.Inject

class IsDemoUserUseCase @Inject constructor(
    private val authStateRepository: AuthStateRepository
) {
    operator fun invoke(): Observable<Boolean> {
        return authStateRepository.data()
            .map { authState ->
                authState == AuthState.DEMO
            }
    }
}
