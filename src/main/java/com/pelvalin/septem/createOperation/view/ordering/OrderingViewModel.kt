/*
 * Backs an order-creation screen: it reads the operation mode, ids, prices, volume and clear-price
 * percent from the argument bundle, builds one OrderingDetails from idea or asset info plus a
 * category text, and then runs a two-step SMS confirmation. Each RxViewOutput field is fed by
 * `source(..., errorAdapter)`, and the view reads it through the matching accessor at the bottom.
 * isinOrReg is filled when the idea source emits, and analytics and CompletedInfo read it later.
 * smsId is set by getSmsBtnClicked and read by smsCodeEntered, so a code only refers to a real SMS
 * after a request has returned an id.
 */
package com.pelvalin.septem.createOperation.view.ordering

import android.content.res.Resources
import android.os.Bundle

import com.pelvalin.septem.R
import com.pelvalin.septem.analytics.Analytics
import com.pelvalin.septem.analytics.EventDetail
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.api.exceptions.SmsCheckException
import com.pelvalin.septem.api.exceptions.SmsLimitExceedException
import com.pelvalin.septem.createOperation.domain.CategoryUseCase
import com.pelvalin.septem.createOperation.domain.CommissionsUseCase
import com.pelvalin.septem.createOperation.domain.ConfirmBySmsUseCase
import com.pelvalin.septem.createOperation.domain.GetAssetInfoUseCase
import com.pelvalin.septem.createOperation.domain.GetSmsUseCase
import com.pelvalin.septem.createOperation.domain.IdeaInfoOrderingUseCase
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.createOperation.view.CommissionCollective
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase
import com.pelvalin.septem.ideaInfo.view.IdeaType
import com.pelvalin.septem.profile.data.ProfileRepository
import com.pelvalin.septem.sms.view.VerifySmsItem

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class OrderingViewModel @Inject constructor(
    category: CategoryUseCase,
    ideaInfo: IdeaInfoOrderingUseCase,
    initialOfferingIdeaInfo: InitialOfferingIdeaInfoUseCase,
    commissions: CommissionsUseCase,
    assetInfo: GetAssetInfoUseCase,
    private val getSms: GetSmsUseCase,
    private val confirmBySms: ConfirmBySmsUseCase,
    profile: ProfileRepository,
    private val mapper: OrderingMapper,
    ideaInfoMapper: IdeaInfoMapper,
    initialOfferingIdeaInfoMapper: InitialOfferingIdeaInfoMapper,
    arguments: Bundle,
    api: SeptemApi,
    private val analytics: Analytics,
    resources: Resources,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Each output receives a new source every time the matching method runs, so repeated clicks
     * rewire it to the latest request.
     */
    private val orderingDetails = RxViewOutput<OrderingDetails>(this)
    private val phone = RxViewOutput<String>(this)
    private val firstStepResult = RxViewOutput<VerifySmsItem>(this)
    private val smsLimitExceed = RxViewOutput<VerifySmsItem>(this)
    private val attemptsCount = RxViewOutput<Int>(this)
    private val completed = RxViewOutput<CompletedInfo>(this)

    /**
     * Bundle.getInt and getDouble return 0 or 0.0 for a missing key, so an absent argument becomes
     * zero here rather than failing.
     */
    private val mode = OperationMode.from(arguments.getInt("MODE_KEY"))
    private val accountId = arguments.getInt("ACCOUNT_ID_KEY")
    private val assetId = arguments.getInt("ASSET_ID_KEY")
    private val ideaId = arguments.getInt("IDEA_ID_KEY")
    private val ideaType = IdeaType.from(arguments.getInt("IDEA_TYPE_KEY"))
    private val ideaName = arguments.getString("IDEA_NAME_KEY", "")
    private val ideaOfferPrice = arguments.getDouble("IDEA_OFFER_PRICE_KEY")
    private val ideaBidPrice = arguments.getDouble("IDEA_BID_PRICE_KEY")
    private val volume = arguments.getInt("VOLUME_KEY")
    private var clearPricePercentEntered = arguments.getDouble("IDEA_CLEAR_PRICE_PERCENT_KEY")


    /**
     * Stays -1 until an SMS response carries a non-null smsId. It is reset to -1 after a
     * successful confirmation, so a second code entry no longer sends the old id.
     */
    private var smsId = -1

    /**
     * Assigned from the first idea item's isin. Anything read before that emission, such as an
     * early SMS-click event, sees the initial value.
     */
    private var isinOrReg = ""

    /**
     * For IDEA, the use-case results become CommissionCollective items. For initial offerings, the
     * single API commission is wrapped with a title from resources. replay(1).refCount() lets
     * concurrent subscribers share one upstream and receive the last list.
     */
    private val commissionsSource = when (ideaType) {
        IdeaType.IDEA -> commissions(accountId, ideaId, volume, mode)
                .map { it.map { CommissionCollective(it.value, it.commissionType, it.commissionTypeName) } }
        IdeaType.INITIAL_OFFERING_IDEA -> {
            api.initialOfferingCommission(ideaId, accountId, volume)
                .toObservable()
                .map {
                    listOf(
                        CommissionCollective(
                            it.commission,
                            commissionTypeName = resources.getString(R.string.buy_idea_enter_amount_commission_title)
                        )
                    )
                }
        }
    }.replay(1).refCount()

    init {
        // replay(1).refCount() lets ideaSource and ideaCategorySource share a single request per
        // source while both are subscribed, instead of each sending its own.
        val ideaInfoSource = ideaInfo(ideaId, accountId).replay(1).refCount()
        val initialiOfferingSource = initialOfferingIdeaInfo(ideaId, accountId).replay(1).refCount()
        val assetInfoSource = assetInfo(assetId).replay(1).refCount()

        // SALE builds the info from the asset and overrides the bid price and both clear percents
        // with the entered value. take(1) keeps only the first item, so later emissions from the
        // use case don't rebuild the details.
        val ideaSource = when (mode) {
            OperationMode.BUY -> when (ideaType) {
                IdeaType.IDEA -> ideaInfoSource.map(ideaInfoMapper::mapIdeaInfo)
                IdeaType.INITIAL_OFFERING_IDEA -> initialiOfferingSource
                    .map { initialOfferingIdeaInfoMapper.map(it.ideaInfoResponse) }
            }
            OperationMode.BUY_FROM_ASSETS -> ideaInfoSource.map(ideaInfoMapper::mapIdeaInfo)
            OperationMode.SALE -> assetInfoSource.map(ideaInfoMapper::mapIdeaInfo)
                .map { it.copy(bidPrice = ideaBidPrice, clearOfferPricePercent = clearPricePercentEntered, clearBidPricePercent = clearPricePercentEntered) }
        }.take(1)
            .doOnNext { isinOrReg = it.isin }

        // Category text comes from the category use case keyed by security id. Initial offerings
        // take categoryText from the response and fall back to "" when it is null.
        val ideaCategorySource = when (mode) {
            OperationMode.BUY -> when (ideaType) {
                IdeaType.IDEA -> ideaInfoSource.switchMap { category(it.securityId) }
                IdeaType.INITIAL_OFFERING_IDEA -> initialiOfferingSource.map { it.ideaInfoResponse.categoryText ?: "" }
            }
            OperationMode.BUY_FROM_ASSETS -> ideaInfoSource.switchMap { category(it.securityId) }
            OperationMode.SALE -> assetInfoSource.switchMap { category(it.securityInfo.id) }
        }.take(1)

        // combineLatest emits only after both sources have emitted. Since both are limited by
        // take(1), at most one OrderingDetails reaches the view.
        Observable.combineLatest(
            ideaCategorySource,
            ideaSource,
            BiFunction { categoryText, ideaInfo ->
                val ideaInfoFixed = when (mode) {
                    // Buying overrides the offer side with the bundle's offer price and entered
                    // percent. Initial offerings keep the mapped info unchanged.
                    OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> when (ideaType) {
                        IdeaType.IDEA -> ideaInfo.copy(
                            offerPrice = ideaOfferPrice,
                            clearOfferPricePercent = clearPricePercentEntered
                        )
                        IdeaType.INITIAL_OFFERING_IDEA -> {
                            ideaInfo
                        }
                    }
                    OperationMode.SALE -> ideaInfo.copy(
                        bidPrice = ideaBidPrice,
                        clearBidPricePercent = clearPricePercentEntered
                    )
                }
                mapper.map(ideaInfoFixed, categoryText, mode, volume, ideaType)
            }).doOnNext {
            // analytics
            var amount = it.totalPrice.replace(" ", "")
            amount = amount.replace(",", ".")
            amount = amount.dropLast(1).toDouble().toString()
            // Maps the mode and idea type to an analytics screen. The same mapping is repeated in
            // getSmsBtnClicked, so both must stay in step.
            val screenName = when (mode) {
                OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> when (ideaType) {
                    IdeaType.IDEA -> ScreenName.BUY_PREORDER_CREATION
                    IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_PREORDER_CREATION
                }
                OperationMode.SALE -> ScreenName.SELL_PREORDER_CREATION
            }
            analytics.sendEvent(
                EventName(
                    screenName,
                    isinOrReg,
                    EventType.SCREEN_VIEW
                ), mapOf("amount" to amount.toDouble(), "volume" to volume)
            )
        }.also {
            orderingDetails.source(it, errorAdapter)
        }

        profile.data()
            .map {
                // When the profile has no phone, the thrown Error ends this stream with an error
                // instead of producing an SMS title.
                val phone = it.clientInfo.phone ?: throw Error("Phone number cannot be empty")
                mapper.smsTitle(phone)
            }
            .also { phone.source(it, errorAdapter) }
    }

    /**
     * Each click starts a new SMS request. The click event is sent at once, without waiting for
     * the response.
     */
    fun getSmsBtnClicked() {
        val result = getSms(
            mode = mode,
            accountId = accountId,
            ideaId = ideaId,
            volume = volume,
            clearPricePercent = clearPricePercentEntered,
            ideaType = ideaType.type
        )
            .doOnNext {
                // A null smsId leaves the previous value in place.
                it.smsId?.let { smsResult ->
                    smsId = smsResult
                }
            }
            .replay(1).autoConnect(2)

        // replay(1).autoConnect(2) lets both branches share one SMS request: it is sent once both
        // have subscribed, so a quick answer can't end it before the second branch subscribes. This
        // branch passes everything except SmsLimitExceedException, which the branch below handles instead.
        result
            .materialize()
            .filter { it.error !is SmsLimitExceedException }
            .dematerialize { it }
            .map {
                // Only the attempts left and the resend interval are passed on to the view.
                VerifySmsItem(
                    attemptsLeft = it.attemptsLeft,
                    timeout = it.smsCodeSendIntervalSeconds
                )
            }
            .also { firstStepResult.source(it, errorAdapter) }

        // Emits an item only for a limit error. A successful response produces nothing on this
        // branch.
        result
            .materialize()
            .filter { it.isOnError && it.error is SmsLimitExceedException }
            .map { (it.error as SmsLimitExceedException).run { VerifySmsItem(attemptsLeft, timeout) } }
            .also { smsLimitExceed.source(it, errorAdapter) }

        val screenName = when (mode) {
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> when (ideaType) {
                IdeaType.IDEA -> ScreenName.BUY_PREORDER_CREATION
                IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_PREORDER_CREATION
            }
            OperationMode.SALE -> ScreenName.SELL_PREORDER_CREATION
        }

        // Uses isinOrReg as it is at click time.
        analytics.sendEvent(EventName(screenName, isinOrReg, EventType.CLICK_ON_BUTTON, EventDetail.REQUEST_SMS))
    }

    /**
     * Waits for the replayed commission list and then confirms using whatever smsId holds now.
     * switchMap means a newer commission list would drop an in-flight confirmation and start
     * another.
     */
    fun smsCodeEntered(smsCode: String) {
        val result = commissionsSource
            .switchMap { commissions ->
                confirmBySms(
                    accountId = accountId,
                    ideaId = ideaId,
                    smsCode = smsCode,
                    smsId = smsId,
                    ideaType = ideaType
                ).map { CompletedInfo(
                    accountId,
                    ideaName,
                    isinOrReg,
                    ideaOfferPrice,
                    ideaBidPrice,
                    volume,
                    commissions.sumByDouble { info -> info.value },
                    mode,
                    ideaType
                ) }
            }
            .replay(1)
            .autoConnect(2)

        // Both branches share one confirmation, sent once both have subscribed.
        // Passes everything except SmsCheckException. A wrong code goes to attemptsCount below
        // with the attempts left.
        result
            .materialize()
            .filter { it.error !is SmsCheckException }
            .dematerialize { it }
            .doOnNext { smsId = -1 }
            .also { completed.source(it, errorAdapter) }

        // A wrong code yields only the attempts left. Other errors go to completed through
        // errorAdapter.
        result
            .materialize()
            .filter { it.isOnError && it.error is SmsCheckException }
            .map { (it.error as SmsCheckException).attemptsLeft }
            .also { attemptsCount.source(it, errorAdapter) }
    }

    /**
     * Accessors expose read-only views of the outputs above.
     */
    fun orderingDetails(): ViewOutput<OrderingDetails> = orderingDetails.asOutput()

    fun phone(): ViewOutput<String> = phone.asOutput()

    fun firstStepResult(): ViewOutput<VerifySmsItem> = firstStepResult.asOutput()

    fun smsLimitExceed(): ViewOutput<VerifySmsItem> = smsLimitExceed.asOutput()

    fun attemptsCount(): ViewOutput<Int> = attemptsCount.asOutput()

    fun completed(): ViewOutput<CompletedInfo> = completed.asOutput()
}
