/*
 * Loads the account named by the ACCOUNT_ID_KEY argument, pairs its info with its signed
 * documents, maps both into AccountInfo and exposes the result as a view output.
 */
package com.pelvalin.septem.accounts.view.accountInfo

import android.os.Bundle
import com.pelvalin.septem.accounts.data.AccountInfoRepository
import com.pelvalin.septem.accounts.domain.AccountInfoSignedDocumentUseCase
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AccountInfoViewModel @Inject constructor(
    accountInfo: AccountInfoRepository,
    signedDocument: AccountInfoSignedDocumentUseCase,
    mapper: AccountInfoMapper,
    errorAdapter: RxViewOutput.ErrorAdapter,
    arguments: Bundle
) : RxViewModel() {

    private val info = RxViewOutput<AccountInfo>(this)

    init {
        // getInt returns 0 when the key is absent, so a missing argument requests account 0.
        val accountId = arguments.getInt("ACCOUNT_ID_KEY")
        // switchMap fetches signed documents again for every info emission and drops the previous
        // documents stream.
        val source = accountInfo.info(accountId)
            .switchMap { info ->
                signedDocument(accountId).map { documents ->
                    mapper.map(info, documents)
                }
            }
        info.source(source, errorAdapter)
    }

    fun info(): ViewOutput<AccountInfo> {
        return info.asOutput()
    }

}
