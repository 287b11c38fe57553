/*
 * Turns the result of the IIS check into picker rows and exposes them to the view as an output.
 */
package com.pelvalin.septem.accounts.view.openAccount

import com.pelvalin.septem.accounts.domain.HasOpenIisUseCase
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput
import javax.inject.Inject

class OpenAccountViewModel @Inject constructor(
    hasOpenIisUseCase: HasOpenIisUseCase,
    mapper: OpenAccountMapper,
    errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val availableAccounts: RxViewOutput<List<OpenAccountItem>> = RxViewOutput(this)

    /**
     * The source is wired once at construction: each hasIIS value is mapped to rows and fed into
     * availableAccounts, with errorAdapter passed along.
     */
    init {
        val source = hasOpenIisUseCase()
            .map { hasIIS -> mapper.accountItems(hasIIS) }
        availableAccounts.source(source, errorAdapter)
    }

    /**
     * Gives the fragment a read-only output to observe.
     */
    fun availableAccounts(): ViewOutput<List<OpenAccountItem>> {
        return availableAccounts.asOutput()
    }
}
