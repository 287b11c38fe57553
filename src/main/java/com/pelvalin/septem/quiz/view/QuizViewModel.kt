/*
 * Supplies QuizActivity with the quiz URL and the pass or fail verdict. The URL comes from
 * QuizUrlUseCase for the security class in the arguments bundle. URLs the page visits are pushed
 * into a subject, and those with a success query parameter become a Boolean for testingResult.
 * Errors from both streams go through the shared error adapter.
 */
package com.pelvalin.septem.quiz.view

import android.net.Uri
import android.os.Bundle
import com.pelvalin.septem.quiz.domain.QuizUrlUseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Optional
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class QuizViewModel @Inject constructor(
    quizUrlUseCase: QuizUrlUseCase,
    errorAdapter: RxViewOutput.ErrorAdapter,
    arguments: Bundle
) : RxViewModel() {

    private val quizUrl: RxViewOutput<String> = RxViewOutput(this, true)

    private val urlSubject: PublishSubject<String> = PublishSubject.create()
    private val testingResult: RxViewOutput<Boolean> = RxViewOutput(this)

    private val securityClass: String = arguments.getString(QuizActivity.SECURITY_CLASS_KEY)!!

    init {
        quizUrl.source(quizUrlUseCase(securityClass), errorAdapter)

        // The quiz page reports its outcome through the "success" query parameter of a visited URL.
        val result: Observable<Boolean> = urlSubject.map { url: String ->
            Uri.parse(url)
                .getQueryParameter(RESULT_QUERY)
                .let { Optional.ofNullable(it) }
        }
            .filter { it.isPresent }
            .map {
                // toBoolean is true only for "true", ignoring case, so ?success=1 or ?success=yes
                // counts as failed. A URL without the parameter emits nothing.
                it.get().toBoolean()
            }

        testingResult.source(result, errorAdapter)
    }

    fun acceptUrl(url: String) {
        urlSubject.onNext(url)
    }

    fun quizUrl(): ViewOutput<String> = quizUrl.asOutput()

    fun testingResult(): ViewOutput<Boolean> = testingResult.asOutput()

    companion object {
        private const val RESULT_QUERY = "success"
    }
}
