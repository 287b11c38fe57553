/*
 * Fetches the quiz URL for a security class from the API and emits only that URL string to
 * subscribers.
 */
package com.pelvalin.septem.quiz.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.quiz.data.QuizResponse
import io.reactivex.Observable
import javax.inject.Inject

class QuizUrlUseCase @Inject constructor(private val api: SeptemApi) {

    operator fun invoke(securityClass: String): Observable<String> {
        return api.getQuizUrl(securityClass)
            .toObservable()
            .map(QuizResponse::quizUrl)
    }

}
