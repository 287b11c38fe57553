/*
 * Decides whether a close or withdrawal operation may run on an account and publishes the result
 * as an AccountOperationOpportunityItem. Account id, balance and type come from the arguments
 * Bundle, defaulting to -1, 0.0 and -1 when absent. checkOperationOpportunity asks the use case
 * and maps its answer to one of three results. The result is allowed, or a withdrawal carrying the
 * use case text plus bank-account selection data, or a blocked result listing assets with expected
 * payments. The view reads results through closeOpportunityAction, and errors go through
 * errorAdapter.
 */
package com.pelvalin.septem.accounts.view.account

import android.os.Bundle

import com.pelvalin.septem.accounts.data.ExpectedPaymentResponse
import com.pelvalin.septem.accounts.domain.AccountCloseOpportunityUseCase
import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.assets.view.asset.AssetActivityDto
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountDto
import com.pelvalin.septem.common.fromBundle
import com.pelvalin.septem.ideaInfo.view.IdeaType

import io.reactivex.Observable

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AccountMenuViewModel @Inject constructor(
    private val closeOpportunityUseCase: AccountCloseOpportunityUseCase,
    private val errorAdapter: RxViewOutput.ErrorAdapter,
    val assets: AssetsRepository,
    arguments: Bundle
) : RxViewModel() {

    /**
     * Fed by checkOperationOpportunity and exposed read-only by closeOpportunityAction.
     */
    private val closeOpportunityOutput = RxViewOutput<AccountOperationOpportunityItem>(this)

    private val accountId: Int by arguments.fromBundle("ACCOUNT_ID_KEY", -1)
    private val balance: Double by arguments.fromBundle("BALANCE_KEY", 0.0)
    private val accountType: Int by arguments.fromBundle("ACCOUNT_TYPE_KEY", -1)

    /**
     * Built once during construction from accountId. It must stay below the accountId declaration,
     * since initializers run in order and the delegate has to exist first.
     */
    private val assetsSharedSource = assets.assets(accountId)

    fun checkOperationOpportunity(operationType: AccountOperationType) {

        // switchMap drops the inner stream of an earlier use-case emission when a new one arrives.
        val source = closeOpportunityUseCase(accountId)
            .switchMap {
                if (it.opportunityFlag) {
                    Observable.just(CanExecute(operationType))
                } else if (operationType == AccountOperationType.WITHDRAWAL) {
                    Observable.just(
                        CouponPaymentExpectedNotBlocked(
                            operationType, it.text, SelectBankAccountDto(accountId, accountType, balance)
                        )
                    )
                } else {
                    createBlockedAccountOperationItem(it.expectedPayments, operationType)
                }
            }

        closeOpportunityOutput.source(source, errorAdapter)

    }


    /**
     * Keeps the held assets whose id appears among the expected payments. For example, payments
     * for assets 5 and 9 with held assets 5 and 7 yield one entry, for asset 5. distinct drops
     * repeated equal emissions.
     */
    private fun createBlockedAccountOperationItem(
        payments: List<ExpectedPaymentResponse>,
        type: AccountOperationType
    ): Observable<AccountOperationOpportunityItem> = assetsSharedSource
        .distinct()
        .map { it.assetsInfo.assets }
        .map { assets ->
            assets
                .filter { asset -> payments.map { it.assetId }.contains(asset.assetId) }
                .map {
                    // A matched asset without ideaInfo throws IllegalArgumentException, which
                    // fails the stream.
                    requireNotNull(it.ideaInfo)
                    IdeaLinkableData(
                        it.assetId,
                        it.ideaInfo.name,
                        AssetActivityDto(
                            accountId,
                            it.assetId,
                            it.ideaInfo.id,
                            it.ideaInfo.securityId,
                            balance,
                            it.ideaInfo.offerPrice,
                            it.ideaInfo.bidPrice,
                            it.volume,
                            IdeaType.IDEA.type
                        )
                    )
                }
        }
        .map { CouponPaymentExpectedBlocked(type, it) }


    fun closeOpportunityAction(): ViewOutput<AccountOperationOpportunityItem> = closeOpportunityOutput.asOutput()
}
