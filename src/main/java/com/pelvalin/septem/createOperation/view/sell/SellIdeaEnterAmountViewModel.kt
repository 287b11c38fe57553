/*
 * Drives the screen where a user enters how many units of an investment idea to sell, turning text
 * and switch input into priced order details and a completion payload. The setter methods push
 * into RxJava subjects, and init wires those subjects to the account balance, asset info,
 * commission and feature toggle use cases through combineLatest and switchMap, with the mapper
 * building OrderDetails. Each computed result is stored with the inputs that produced it, so
 * complete() yields CompletedData only once details for the current inputs exist. The idea's clear
 * bid percent seeds the price input.
 */
package com.pelvalin.septem.createOperation.view.sell

import android.os.Bundle

import com.pelvalin.septem.createOperation.domain.AccountBalanceUseCase
import com.pelvalin.septem.createOperation.domain.AssetInfoByAssetIdUseCase
import com.pelvalin.septem.createOperation.domain.CommissionsUseCase
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.featureToggles.domain.FeatureToggles
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase
import com.pelvalin.septem.preorders.domain.IdeaUnavailableException

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class SellIdeaEnterAmountViewModel @Inject constructor(
    featureTogglesUseCase: FeatureTogglesUseCase,
    accountBalance: AccountBalanceUseCase,
    commissions: CommissionsUseCase,
    assetInfoByAssetId: AssetInfoByAssetIdUseCase,
    mapper: OrderDetailsMapper,
    arguments: Bundle,
    errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Written by the order details stream and again just before CompletedData is built, so it is
     * always set by the time completion reads it.
     */
    private lateinit var cache: OrderDetails

    private val volumeIn = BehaviorSubject.createDefault(0)
    internal val completeIn = PublishSubject.create<Any>()
    private val switchMyPriceCheckedIn = BehaviorSubject.createDefault(false)
    private val priceIn = BehaviorSubject.create<String>()
    /**
     * Holds the latest details together with the exact (volume, price, switch) triple they were
     * computed for, so completion can tell stale results from current ones.
     */
    private val freshDetails = BehaviorSubject.create<Pair<Triple<Int, String, Boolean>, OrderDetails>>()

    /**
     * Bundle.getInt returns 0 when the key is absent.
     */
    val accountId: Int = arguments.getInt("ACCOUNT_ID_KEY")
    val assetId: Int = arguments.getInt("ASSET_ID_KEY")

    private val orderDetails = RxViewOutput<OrderDetails>(this)
    private val completed = RxViewOutput<CompletedData>(this)
    private val ideaBidPercentPrice = RxViewOutput<Double>(this, true)
    private val myPriceVisibility = RxViewOutput<Boolean>(this, true)
    private val myPriceEditTextVisibility = RxViewOutput<Boolean>(this, true)

    /**
     * Both stay -1.0 until asset info or the bid percent first arrives.
     */
    private var clearBidPricePercent = -1.0
    private var bidPrice = -1.0

    /**
     * For example, "0.00" becomes "." and then "", so it is sent as an empty price, while "0.5"
     * leaves "5" and is passed through unchanged.
     */
    fun myPriceEntered(myPercentPrice: String?) {
        // Input made only of zeros and dots counts as no price
        val allZeros = myPercentPrice?.replace("0", "")?.replace(".", "").isNullOrBlank()
        priceIn.onNext(if (allZeros) "" else myPercentPrice)
    }

    fun switchMyPriceChecked(isChecked: Boolean) {
        switchMyPriceCheckedIn.onNext(isChecked)
    }

    /**
     * For example, "12.5" and "" both become 0.
     */
    fun updateVolume(volume: String) {
        // Empty or non-numeric text counts as zero.
        volumeIn.onNext(volume.toIntOrNull() ?: 0)
    }

    fun complete() {
        completeIn.onNext(Unit)
    }

    fun orderDetails(): ViewOutput<OrderDetails> = orderDetails.asOutput()
    fun completed(): ViewOutput<CompletedData> = completed.asOutput()
    fun ideaBidPercentPrice(): ViewOutput<Double> = ideaBidPercentPrice.asOutput()
    fun myPriceVisibility(): ViewOutput<Boolean> = myPriceVisibility.asOutput()
    fun myPriceLayoutVisibility(): ViewOutput<Boolean> = myPriceEditTextVisibility.asOutput()


    init {
        val myPriceEditTextObservable = featureTogglesUseCase()
            .map { it.contains(FeatureToggles.EDIT_PRICE) }
        myPriceEditTextVisibility.source(myPriceEditTextObservable, errorAdapter)

        // replay(1).refCount() shares one upstream among subscribers and hands late subscribers
        // the last switch state.
        val myPriceField = switchMyPriceCheckedIn
            .replay(1)
            .refCount()
        myPriceVisibility.source(myPriceField, errorAdapter)

        // Rapid edits such as "1", "12" and "12.5" within 500 ms produce a single recomputation
        // with "12.5".
        val editPriceField = priceIn
            .debounce(500, TimeUnit.MILLISECONDS)

        // Throwing in map turns a missing idea into an error for every subscriber of this shared
        // stream.
        val assetInfo = assetInfoByAssetId(assetId, accountId)
            .map {
                if(it.ideaInfo == null){
                    throw IdeaUnavailableException()
                }
                it
            }
            .doOnNext { assetResponse ->
                if(assetResponse.ideaInfo != null) {
                    bidPrice = assetResponse.ideaInfo.bidPrice
                }
            }
            .replay(1)
            .refCount()

        // switchMap drops the balance and commission requests for the previous inputs, so stale
        // results never reach freshDetails or the output. Balance is re-requested on every input
        // change.
        val orderDetailsObservable = Observable
            .combineLatest(volumeIn, editPriceField, myPriceField, ::Triple)
            .switchMap { (volume, enteredBidPrice, isEnabled) ->
                val balance = accountBalance(accountId)

                Observable.combineLatest(
                    balance,
                    assetInfo,
                    assetInfo.switchMap {
                        if(it.ideaInfo == null){
                            throw IdeaUnavailableException()
                        }
                        commissions(accountId, it.ideaInfo.id, volume, OperationMode.SALE)
                    },
                    myPriceEditTextObservable,
                ) { accountBalance, assetsInfo, commissionList, isEditPrice ->
                    val priceWithCommission = mapper.map(
                        accountBalance,
                        assetsInfo,
                        volume,
                        commissionList,
                        enteredBidPrice,
                        isEnabled,
                        isEditPrice
                    )

                    priceWithCommission
                }.doOnNext { freshDetails.onNext(Triple(volume, enteredBidPrice, isEnabled) to it) }
            }
            .doOnNext { cache = it }
        orderDetails.source(orderDetailsObservable, errorAdapter)

        // Only a complete event made while subscribed counts, since completeIn keeps no value. A
        // volume change restarts the inner subscription, and each complete waits for order details
        // computed for the current volume, price and switch, then pairs the volume with the asset info.
        val completedData = volumeIn
            .switchMap { volume ->
                completeIn.switchMap { _ ->
                    val inputs = Triple(volume, priceIn.value, switchMyPriceCheckedIn.value)
                    // priceIn.value is the raw, undebounced text, so a complete made within 500 ms
                    // of typing waits until the debounced recomputation emits details for the same
                    // triple. For example, volume 10, price "99.5" and switch on waits for the
                    // entry Triple(10, "99.5", true). take(1) gives one result per complete.
                    freshDetails.filter { it.first == inputs }.take(1)
                        .doOnNext { cache = it.second }
                        .switchMap { _ -> assetInfo.map { volume to it } }
                }
            }
            .map { (volume, info) ->
                if(info.ideaInfo == null){
                    throw IdeaUnavailableException()
                }
                // Totals, rest, balance and prices come from the details matched for this
                // complete, not from asset info.
                CompletedData(
                    accountId,
                    info.ideaInfo!!.id,
                    assetId,
                    info.ideaInfo.offerPrice,
                    info.ideaInfo.bidPrice,
                    info.ideaInfo.name,
                    info.ideaInfo.isin,
                    info.securityInfo.rating.toFloat(),
                    volume,
                    cache.totalPrice,
                    cache.rest,
                    MODE,
                    cache.balance,
                    cache.price,
                    cache.clearBidPrice
                )
            }
        completed.source(completedData, errorAdapter)

        // distinctUntilChanged stops repeated asset info from overwriting the price, so only a
        // changed percent is pushed again.
        val bidPrice = assetInfo
            .map {
                if(it.ideaInfo == null){
                    0.0
                }else{
                    it.ideaInfo.clearBidPricePercent
                }
            }
            .distinctUntilChanged()
            .doOnNext {
                clearBidPricePercent = it
                // Seeds the entered price with the idea's percent, for example 98.5 as "98.5". It
                // passes through the same debounce as typed input.
                priceIn.onNext(it.toString())
            }
        ideaBidPercentPrice.source(bidPrice, errorAdapter)
    }

    companion object {
        private const val MODE = "sell"
    }
}
