/*
 * Loads info for the account whose id comes from the injected arguments, maps it to an icon
 * resource and exposes it as a read-only output. The stream is wired in init together with
 * errorAdapter, so loading starts when the view model is created. An unknown contract type makes
 * the mapper throw, and that exception becomes an error in the stream.
 */
package com.pelvalin.septem.accounts.view.emptyAccount

import android.os.Bundle
import com.pelvalin.septem.accounts.data.AccountInfoRepository
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class EmptyAccountViewModel @Inject constructor(
    accountInfo: AccountInfoRepository,
    mapper: EmptyAccountMapper,
    errorAdapter: RxViewOutput.ErrorAdapter,
    arguments: Bundle
) : RxViewModel() {

    private val accountIcon = RxViewOutput<Int>(this)

    init {
        accountIcon.source(
            accountInfo.info(accountId = arguments.getInt(EmptyAccountFragment.ACCOUNT_ID_KEY))
                .map(mapper::map),
            errorAdapter
        )
    }

    fun accountIcon(): ViewOutput<Int> = accountIcon.asOutput()

}
