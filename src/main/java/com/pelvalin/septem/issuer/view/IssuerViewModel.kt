/*
 * Loads one issuer by the id in the screen's Bundle, maps it to an IssuerItem and exposes it as a
 * view output, with failures passed through the error adapter.
 */
package com.pelvalin.septem.issuer.view

import android.os.Bundle
import com.pelvalin.septem.issuer.domain.IssuerUseCase
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class IssuerViewModel @Inject constructor(
    useCase: IssuerUseCase,
    mapper: IssuerMapper,
    bundle: Bundle,
    errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val securityIssuer = RxViewOutput<IssuerItem>(this)

    init {
        // Runs at construction; a missing key reads as 0.
        securityIssuer.source(
            useCase
                .securityIssuer(bundle.getInt("SECURITY_ID_KEY"))
                .map(mapper::map),
            errorAdapter
        )
    }

    fun securityIssuer(): ViewOutput<IssuerItem> = securityIssuer.asOutput()
}
