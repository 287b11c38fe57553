/*
 * Exposes to the view the single DeepLink produced by DeepLinkUseCase, passing failures through
 * the injected error adapter.
 */
package com.pelvalin.septem.deeplinks.view

import com.pelvalin.septem.deeplinks.domain.DeepLink
import com.pelvalin.septem.deeplinks.domain.DeepLinkUseCase
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput
import javax.inject.Inject

class DeepLinkViewModel @Inject constructor(
    deepLink: DeepLinkUseCase,
    errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {

    private val deeplink = RxViewOutput<DeepLink>(this)

    init {
        // Wired in init, so the use case's result is sourced into the output as soon as the view
        // model is built.
        deeplink.source(deepLink.invoke(), errorAdapter)
    }

    /**
     * Hands out only the observable output, so observers cannot push values into it.
     */
    fun deeplink(): ViewOutput<DeepLink> = deeplink.asOutput()
}
