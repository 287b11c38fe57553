/*
 * Submits an SMS code and id to confirm a preorder and picks the plain or the initial-offering
 * confirm endpoint by idea type. For each response emitted, it tells the assets, accounts and
 * preorders repositories to reload, so the data they serve is refreshed.
 */
package com.pelvalin.septem.createOperation.domain

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.createOperation.data.model.CreatePreorderConfirmRequest
import com.pelvalin.septem.ideaInfo.view.IdeaType
import com.pelvalin.septem.preorders.data.PreordersRepository
import io.reactivex.Observable
import javax.inject.Inject

class ConfirmBySmsUseCase @Inject constructor(
    private val api: SeptemApi,
    private val assets: AssetsRepository,
    private val accounts: AccountsRepository,
    private val preorders: PreordersRepository
) {

    operator fun invoke(
        accountId: Int,
        ideaId: Int,
        smsCode: String,
        smsId: Int,
        ideaType: IdeaType
    ): Observable<Any> {
        return CreatePreorderConfirmRequest(smsCode, smsId)
            .let {
                when (ideaType) {
                    IdeaType.IDEA -> api.createPreorderConfirm(it)
                    IdeaType.INITIAL_OFFERING_IDEA -> api.createInitialOfferingPreorderConfirm(
                        ideaId,
                        it
                    )
                }
            }.toObservable()
            .map { Any() }
            .doOnNext {
                // These reloads run only when a response is emitted, so an API error skips all
                // three.
                assets.reload(accountId)
                accounts.reload()
                preorders.reload()
            }
    }

}
