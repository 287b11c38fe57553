/*
 * Loads the account screen's data: each refresh that meets an authorized state loads the account
 * and its assets, maps both and pushes the pair to accountAndAssets. An asset click combines the
 * raw account and asset data into one CompletedData pushed to completed. Both paths read the same
 * shared account and asset sources. Nothing reaches accountAndAssets until onRefresh is called,
 * since subjectIn is the chain's only trigger.
 */
package com.pelvalin.septem.accounts.view.account

import android.os.Bundle

import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountUseCase
import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.assets.data.AssetsResponse
import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.ideaInfo.view.IdeaType

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class AccountViewModel @Inject constructor(
    accounts: AccountUseCase,
    assets: AssetsRepository,
    private val accountsRepository: AccountsRepository,
    authStateRepository: AuthStateRepository,
    accountMapper: AccountMapper,
    assetsMapper: AssetsMapper,
    arguments: Bundle,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    private val assets = assets
    private val accountAndAssets = RxViewOutput<Pair<Account, List<Asset>>>(this)
    private val completed = RxViewOutput<CompletedData>(this, true)

    private val accountId = arguments.getInt("ACCOUNT_ID_KEY")
    private val subjectIn = PublishSubject.create<Boolean>()
    /**
     * replay(1).refCount() keeps one upstream subscription while anyone listens and hands the
     * latest value to late subscribers, such as an asset click after the list has loaded.
     */
    private val assetsSharedSource = assets.assets(accountId).replay(1).refCount()
    private val accountSharedSource = accounts(accountId).replay(1).refCount()

    init {
        val source = subjectIn
            .switchMap {
                // Only AUTHORIZED states pass, so an unauthorized state yields no data, and
                // switchMap drops the chain started by an earlier refresh.
                return@switchMap authStateRepository.data().filter { it == AuthState.AUTHORIZED }
            }
            .switchMap {
                return@switchMap accountSharedSource
                    .map(accountMapper::map)
            }
            .switchMap { account ->
                return@switchMap assetsSharedSource.map(assetsMapper::map)
                    .map { assets ->
                        return@map Pair(account, assets)
                    }
            }

        accountAndAssets.source(source, errorAdapter)
    }

    fun accountAndAssets(): ViewOutput<Pair<Account, List<Asset>>> {
        return accountAndAssets.asOutput()
    }

    fun completed(): ViewOutput<CompletedData> {
        return completed.asOutput()
    }

    fun onAssetClick(assetId: Int) {
        // take(1) below keeps only the first combined value, so one click yields one CompletedData
        // even if the sources emit again.
        val observable = Observable.combineLatest(
            accountSharedSource,
            assetsSharedSource,
            { account: AccountsResponse.Account, assets: AssetsResponse ->

                val asset = assets.assetsInfo.assets.first { it.assetId == assetId }

                // Missing ideaInfo fields fall back to -1 or -1.0.
                return@combineLatest CompletedData(
                    accountId,
                    assetId,
                    asset.ideaInfo?.id ?: -1,
                    asset.ideaInfo?.securityId ?: -1,
                    account.summary.balance,
                    asset.ideaInfo?.offerPrice ?: -1.0,
                    asset.ideaInfo?.bidPrice ?: -1.0,
                    asset.volume,
                    IdeaType.IDEA.type
                )
            }
        )
            .take(1)

        this.completed.source(observable, errorAdapter)
    }

    /**
     * Invalidates both repositories first, then emits into subjectIn, which starts the load chain
     * again.
     */
    fun onRefresh() {
        accountsRepository.invalidate()
        assets.invalidate(accountId)
        subjectIn.onNext(true)
    }
}
