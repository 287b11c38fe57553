/*
 * Runs the promo-code check for EnterPromocodeDialogFragment. promocodeEntered feeds the
 * CheckPromoCodeUseCase result into one RxViewOutput, with the injected error adapter turning
 * failures into message strings. checkPromocodeComplete exposes that output for the dialog to
 * observe as State values.
 */
package com.pelvalin.septem.profile.view

import com.pelvalin.septem.promo.domain.CheckPromoCodeUseCase
import io.reactivex.internal.disposables.DisposableContainer
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class EnterPromocodeViewModel @Inject constructor(
    private val checkPromoCode: CheckPromoCodeUseCase,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val checkPromocodeComplete = RxViewOutput<Any>(this as DisposableContainer, true)

    fun promocodeEntered(promocode: String) {
        checkPromocodeComplete.source(checkPromoCode(promocode), errorAdapter)
    }

    fun checkPromocodeComplete(): ViewOutput<Any> = checkPromocodeComplete.asOutput()

}
