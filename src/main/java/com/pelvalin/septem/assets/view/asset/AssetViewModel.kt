/*
 * Asks IdeaAllowedUseCase by ISIN whether something is allowed and publishes the Boolean answer
 * through a ViewOutput that the view observes.
 */
package com.pelvalin.septem.assets.view.asset

import com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AssetViewModel @Inject constructor(
    private val allowedUseCase: IdeaAllowedUseCase,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val isAllowed = RxViewOutput<Boolean>(this)

    fun checkForAllowing(isin: String) {
        // The single result becomes an observable source of the output, and errorAdapter is passed
        // along with it.
        isAllowed.source(
            allowedUseCase.byIsin(isin).toObservable(),
            errorAdapter
        )
    }

    fun isAllowed(): ViewOutput<Boolean> = isAllowed.asOutput()

}
