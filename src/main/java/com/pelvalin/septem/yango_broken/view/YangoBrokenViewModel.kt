/*
 * Turns OK taps into a result that the activity observes. Each tap first resets the manager, so a
 * later error can show the screen again.
 */
package com.pelvalin.septem.yango_broken.view

import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class YangoBrokenViewModel @Inject constructor(
        errorAdapter: RxViewOutput.ErrorAdapter,
        private val yangoBrokenManager: YangoBrokenManager
) : RxViewModel() {
    private val okClicked = RxViewOutput<Any>(this)
    private val okClickedIn = PublishSubject.create<Any>()

    fun okClicked() = okClickedIn.onNext(Any())

    fun okClickedResult(): ViewOutput<Any> = okClicked.asOutput()

    init {
        // Each tap maps to a fresh Any fed to the output, with errors passed through the adapter.
        okClickedIn.doOnNext { yangoBrokenManager.invalidate() }
                .map { Any() }
                .apply { okClicked.source(this, errorAdapter) }
    }
}
