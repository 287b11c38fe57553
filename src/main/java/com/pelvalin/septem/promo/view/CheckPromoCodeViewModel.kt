/*
 * Starts the promo code check once, when the view model is built, and exposes its result as an
 * output the fragment observes; errors pass through the injected adapter.
 */
package com.pelvalin.septem.promo.view

import android.os.Bundle

import com.pelvalin.septem.promo.domain.CheckPromoCodeUseCase

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class CheckPromoCodeViewModel @Inject constructor(
        checkPromoCode: CheckPromoCodeUseCase,
        errorAdapter: RxViewOutput.ErrorAdapter,
        arguments: Bundle
) : RxViewModel() {

    private val completed = RxViewOutput<Any>(this)

    fun completed(): ViewOutput<Any> = completed.asOutput()

    init {
        // A missing key falls back to an empty code, which is still sent.
        completed.source(
                checkPromoCode(arguments.getString(CheckPromoCodeFragment.PROMO_CODE_KEY) ?: ""),
                errorAdapter
        )
    }

}
