/*
 * Backs the screen where a user enters how many securities to buy from an idea or an initial
 * offering, turning screen inputs into account, commission, affordable-volume and order-detail
 * outputs. Screen events flow into subjects (account choice, volume, price text, custom-price
 * switch), and the init block wires them with use-case and API streams into the RxViewOutput
 * fields the view reads. Latest order details are kept in cache for rest, total and balance, and
 * are also recorded in freshDetails keyed by the inputs that produced them, so complete can hand
 * on the exact details for the current inputs. Every user action also sends an analytics event
 * tagged with the screen name for the idea type.
 */
package com.pelvalin.septem.createOperation.view.buy

import android.content.res.Resources
import android.os.Bundle

import com.pelvalin.septem.R
import com.pelvalin.septem.analytics.Analytics
import com.pelvalin.septem.analytics.EventDetail
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.createOperation.domain.AccountsUseCase
import com.pelvalin.septem.createOperation.domain.AssetVolumeUseCase
import com.pelvalin.septem.createOperation.domain.CommissionsUseCase
import com.pelvalin.septem.createOperation.domain.IdeaInfoUseCase
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.createOperation.view.CommissionCollective
import com.pelvalin.septem.featureToggles.domain.FeatureToggles
import com.pelvalin.septem.featureToggles.domain.FeatureTogglesUseCase
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase
import com.pelvalin.septem.ideaInfo.view.IdeaType

import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

/**
 * Takes its idea id, account id, idea type, offer price and ISIN from the arguments Bundle; getInt
 * and getDouble yield 0 for absent keys.
 */
class BuyIdeaEnterAmountViewModel @Inject constructor(
    arguments: Bundle,
    private val errorAdapter: RxViewOutput.ErrorAdapter,
    featureTogglesUseCase: FeatureTogglesUseCase,
    ideaInfoUseCase: IdeaInfoUseCase,
    initialOfferingIdeaInfo: InitialOfferingIdeaInfoUseCase,
    asset: AssetVolumeUseCase,
    accounts: AccountsUseCase,
    accountsMapper: AccountsMapper,
    commissions: CommissionsUseCase,
    orderDetailsMapper: OrderDetailsMapper,
    resources: Resources,
    private val analytics: Analytics,
    api: SeptemApi
) : RxViewModel() {
    /**
     * For initial offerings this value is used both as the clear offer price and as the custom
     * price fed into the affordable-volume formula.
     */
    companion object {
        const val INITIAL_OFFERING_CLEAR_OFFER_PRICE = 100.0
    }

    /**
     * Used for asset volume, commission, idea info and initial offering requests.
     */
    private val ideaId = arguments.getInt("IDEA_ID_KEY")
    private val accountId = arguments.getInt("ACCOUNT_ID_KEY")
    private val ideaType = IdeaType.from(arguments.getInt("IDEA_TYPE_KEY"))
    private val offerPrice = arguments.getDouble("OFFER_PRICE_KEY")
    private val isin = arguments.getString("ISIN_KEY", "")
    /**
     * Holds -1.0 until getOfferPercent emits; it is then set before that value is pushed into
     * priceIn, so price calculations that follow see the loaded value.
     */
    private var clearOfferPrice = -1.0

    private val assetVolume = RxViewOutput<Int>(this)
    private val currentAccountIn = PublishSubject.create<Account>()
    private val currentAccount = RxViewOutput<Account>(this)
    private val accounts = RxViewOutput<List<Account>>(this)
    private val orderDetails = RxViewOutput<OrderDetails>(this)
    /**
     * Only updateVolume feeds this; order details and commissions wait until the first volume
     * arrives.
     */
    private val volumeIn = BehaviorSubject.create<Int>()

    private var availableVolume = RxViewOutput<Int>(this)
    /**
     * Starts at false, so combinations that include the switch can emit before the user touches
     * it.
     */
    private val switchMyPriceCheckedIn = BehaviorSubject.createDefault(false)
    private val myPriceVisibility = RxViewOutput<Boolean>(this, true)
    private val myPriceEditTextVisibility = RxViewOutput<Boolean>(this, true)
    private val ideaOfferPercentPrice = RxViewOutput<Double>(this, true)
    /**
     * Raw price text; readers use the debounced priceChanged, while complete compares against this
     * latest raw value.
     */
    private val priceIn = BehaviorSubject.create<String>()

    private val completed = RxViewOutput<Pair<Account, OrderDetails>>(this)

    /**
     * Set on each order details emission; rest, total, balance and complete depend on it.
     */
    private lateinit var cache: Pair<Account, OrderDetails>
    /**
     * Keyed by (volume, price text, switch) so complete can pick details computed for exactly
     * those inputs; being a BehaviorSubject it replays the latest entry to a new subscriber.
     */
    private val freshDetails = BehaviorSubject.create<Pair<Triple<Int, String, Boolean>, Pair<Account, OrderDetails>>>()

    /**
     * Keeps the screen-view event to the first order details emission.
     */
    private var needToSendScreenViewAnalytics = true

    /**
     * Building order in this block matters: each stream is declared before the ones combining it,
     * and getOfferPercent comes last because it seeds priceIn and clearOfferPrice.
     */
    init {
        val editPriceVisibility: Observable<Boolean> = featureTogglesUseCase()
            .map { it.contains(FeatureToggles.EDIT_PRICE) && ideaType == IdeaType.IDEA }
            .replay(1)
            .refCount()
        // replay(1).refCount() lets this output and the order details stream share one toggles
        // subscription and see its latest value.
        myPriceEditTextVisibility.source(editPriceVisibility, errorAdapter)

        myPriceVisibility.source(switchMyPriceCheckedIn, errorAdapter)

        // take(1) loads the account list once; the mapped list is shared and replayed to every
        // later subscriber.
        val accountsIn: Observable<List<Account>> = accounts()
            .take(1)
            .map(accountsMapper::map)
            .replay(1)
            .refCount()
        this.accounts.source(accountsIn, errorAdapter)

        // The account from the loaded list whose id equals accountId comes first; first throws
        // NoSuchElementException when none matches, which ends the stream with an error.
        val currentAccountIn: Observable<Account> = Observable.merge(
            accountsIn
                .map { it.first { account -> account.id == accountId } },
            currentAccountIn
                .doOnNext {
                    // The comparison is against the account id from the arguments, not the
                    // previously chosen account, so choosing back and forth away from it sends an
                    // event each time.
                    if (it.id != accountId) {
                        analytics.sendEvent(
                            EventName(
                                when (ideaType) {
                                    IdeaType.IDEA -> ScreenName.BUY_ENTER_AMOUNT
                                    IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_ENTER_AMOUNT
                                },
                                isin.getClearRegNo(),
                                EventType.CLICK_ON_ELEMENT,
                                EventDetail.CHOOSE_ACCOUNT
                            )
                        )
                    }
                }
        )
            .replay(1)
            .refCount()
        currentAccount.source(currentAccountIn, errorAdapter)

        // switchMap drops the asset request for a previous account when another account arrives.
        assetVolume.source(
            currentAccountIn
                .switchMap { asset(it.id, ideaId) },
            errorAdapter
        )

        // Price text is passed on only after 500 ms without a new value, so typing triggers one
        // recalculation instead of one per keystroke.
        val priceChanged = priceIn
            .debounce(500, TimeUnit.MILLISECONDS)

        val changedAccountVolume: Observable<Pair<Account, Int>> = Observable
            .combineLatest(
                currentAccountIn,
                volumeIn,
                BiFunction { block, volume -> Pair(block, volume) }
            )

        // Recomputes the commission for every account or volume change, cancelling the previous
        // request through switchMap.
        val commissionCollective: Observable<List<CommissionCollective>> = changedAccountVolume
            .switchMap { (account, volume) ->
                // A zero volume needs no request: the commission is zero
                if (volume.toString()
                        .replace("0", "")
                        .replace(".", "")
                        .isBlank()
                ) {
                    // Only a volume of 0 reaches here: 0 becomes "" after dropping zeros, while
                    // 100 becomes "1" and takes the request path.
                    Observable.just<List<CommissionCollective>>(
                        listOf(
                            CommissionCollective(
                                0.0,
                                commissionTypeName = resources.getString(R.string.buy_idea_enter_amount_commission_title)
                            )
                        )
                    )
                } else {
                    // Idea commissions may come as several entries with their type; initial
                    // offerings always yield one entry with a fixed title.
                    when (ideaType) {
                        IdeaType.IDEA -> commissions(account.id, ideaId, volume, OperationMode.BUY)
                            .map { list ->
                                list.map {
                                    CommissionCollective(
                                        it.value,
                                        it.commissionType,
                                        it.commissionTypeName
                                    )
                                }
                            }

                        // The single-emission result is converted with toObservable so both
                        // branches return the same type.
                        IdeaType.INITIAL_OFFERING_IDEA -> api
                            .initialOfferingCommission(
                                ideaId,
                                account.id,
                                volume
                            )
                            .map {
                                listOf<CommissionCollective>(
                                    CommissionCollective(
                                        it.commission,
                                        commissionTypeName = resources.getString(R.string.buy_idea_enter_amount_commission_title)
                                    )
                                )
                            }
                            .toObservable()
                    }
                }
            }

        // Commission for one security per account, used only to estimate how many securities the
        // balance can cover.
        val forOneCommission: Observable<List<CommissionCollective>> = currentAccountIn
            .switchMap { account ->
                when (ideaType) {
                    IdeaType.IDEA -> commissions(account.id, ideaId, 1, OperationMode.BUY).map { list ->
                        list.map {
                            CommissionCollective(
                                it.value,
                                it.commissionType,
                                it.commissionTypeName
                            )
                        }
                    }

                    IdeaType.INITIAL_OFFERING_IDEA -> api
                        .initialOfferingCommission(
                            ideaId,
                            account.id,
                            1
                        )
                        .map {
                            listOf<CommissionCollective>(
                                CommissionCollective(
                                    it.commission,
                                    commissionTypeName = resources.getString(R.string.buy_idea_enter_amount_commission_title)
                                )
                            )
                        }
                        .toObservable()
                }
            }

        // Result is balance / (price + first commission entry), truncated to Int, so the
        // commission list must not be empty. Price is offerPrice when the switch is off; otherwise
        // for ideas offerPrice * entered / clearOfferPrice, e.g. offer 200, clear percent 100,
        // entered 90 gives 180, and balance 10000 with commission 5 gives 10000 / 185 = 54. Empty
        // price text is filtered out, so nothing is emitted until a non-empty price arrives.
        val availableVolume = currentAccountIn
            .switchMap { account ->
                Observable
                    .combineLatest(
                        forOneCommission,
                        priceChanged
                            .filter { it.isNotEmpty() }
                            .map {
                                when (ideaType) {
                                    // Scales the offer price by the entered percentage relative to
                                    // the clear offer percentage.
                                    IdeaType.IDEA -> offerPrice.times(it.toDouble()).div(
                                        clearOfferPrice
                                    )

                                    // The entered text is ignored for initial offerings; the
                                    // constant is used instead.
                                    IdeaType.INITIAL_OFFERING_IDEA -> INITIAL_OFFERING_CLEAR_OFFER_PRICE
                                }
                            },
                        switchMyPriceCheckedIn,
                        Function3<List<CommissionCollective>, Double, Boolean, Int> { commissionList: List<CommissionCollective>, myPrice: Double, myPriceEnabledCheck: Boolean ->
                            return@Function3 account.balance
                                .div(
                                    (if (!myPriceEnabledCheck) offerPrice else myPrice) + commissionList.first().value
                                )
                                .toInt()
                        }
                    )
            }
        // The property, not the local val shadowing it, receives the stream here.
        this.availableVolume.source(availableVolume, errorAdapter)

        // Ideas are always treated as reserve; initial offerings take the flag from the idea info
        // response.
        val isReserveIn = when (ideaType) {
            IdeaType.IDEA -> Observable.just(true)
            IdeaType.INITIAL_OFFERING_IDEA -> initialOfferingIdeaInfo(ideaId, accountId)
                .map {
                    it.ideaInfoResponse.reserve
                }
        }

        // Every change of reserve, account or volume restarts the inner combination through
        // switchMap, so each result pairs commissions with the account and volume that requested
        // them. Unlike availableVolume, empty price text is passed on here, and the inner stream
        // emits only after commissions, a debounced price, the switch and the toggle have each
        // emitted once; each result is also published to freshDetails.
        val orderDetails = Observable
            .combineLatest(
                isReserveIn,
                currentAccountIn,
                volumeIn,
                Function3<Boolean, Account, Int, Triple<Boolean, Account, Int>> { reserve: Boolean, block: Account, volume: Int ->
                    return@Function3 Triple(
                        reserve,
                        block,
                        volume
                    )
                }
            )
            .switchMap { (reserve, account, volume) ->
                Observable.combineLatest(
                    commissionCollective,
                    priceChanged,
                    switchMyPriceCheckedIn,
                    editPriceVisibility,
                    Function4<List<CommissionCollective>, String, Boolean, Boolean, OrderDetails> { commissionList: List<CommissionCollective>, myPrice: String, myPriceEnabledCheck: Boolean, isEditPrice: Boolean ->
                        return@Function4 orderDetailsMapper.map(
                            account,
                            myPrice,
                            offerPrice,
                            clearOfferPrice,
                            myPriceEnabledCheck,
                            isEditPrice,
                            volume,
                            commissionList,
                            reserve,
                            ideaType.type
                        ).also { freshDetails.onNext(Triple(volume, myPrice, myPriceEnabledCheck) to Pair(account, it)) }
                    }
                )
                    .doOnNext {
                        // Refreshed on every emission so rest, total and balance read the newest
                        // details.
                        cache = Pair(account, it)

                        // Sends the screen view once, on the first order details rather than at
                        // construction.
                        if (needToSendScreenViewAnalytics) {
                            analytics.sendEvent(
                                EventName(
                                    when (ideaType) {
                                        IdeaType.IDEA -> ScreenName.BUY_ENTER_AMOUNT
                                        IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_ENTER_AMOUNT
                                    },
                                    isin.getClearRegNo(),
                                    EventType.SCREEN_VIEW
                                )
                            )

                            // Cleared only after sending; nothing resets it, so a screen view is
                            // sent once per instance.
                            needToSendScreenViewAnalytics = false
                        }
                    }
            }
        this.orderDetails.source(orderDetails, errorAdapter)

        // distinctUntilChanged keeps repeated idea info emissions with the same percent from
        // resetting the price.
        val getOfferPercent = when (ideaType) {
            IdeaType.IDEA -> ideaInfoUseCase(ideaId)
                .map { it.clearOfferPricePercent }
                .distinctUntilChanged()
            IdeaType.INITIAL_OFFERING_IDEA ->
                Observable.just(INITIAL_OFFERING_CLEAR_OFFER_PRICE)
        }
        ideaOfferPercentPrice.source(
            getOfferPercent
                .doOnNext {
                    // Must come before the price push below, as availableVolume and orderDetails
                    // read clearOfferPrice when handling that price.
                    clearOfferPrice = it
                    priceIn.onNext(it.toString())
                },
            errorAdapter
        )
    }

    /**
     * Updates the switch first, then sends a click event that tells enabling from disabling.
     */
    fun switchMyPriceChecked(checked: Boolean) {
        switchMyPriceCheckedIn.onNext(checked)

        analytics.sendEvent(
            EventName(
                when (ideaType) {
                    IdeaType.IDEA -> ScreenName.BUY_ENTER_AMOUNT
                    IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_ENTER_AMOUNT
                },
                isin.getClearRegNo(),
                EventType.CLICK_ON_ELEMENT,
                if (checked) EventDetail.CLIENT_PRICE_ENABLED else EventDetail.CLIENT_PRICE_DISABLED
            )
        )
    }

    // A price made of zeros and dots only counts as no price
    fun myPriceEntered(percentPrice: String?) {
        // For example "0.00" and "0" become "", while "0.5" stays, since removing zeros and dots
        // leaves "5".
        val price = if (percentPrice.isNullOrBlank() || percentPrice.replace("0", "")
                .replace(".", "")
                .isBlank()
        ) "" else percentPrice
        priceIn.onNext(price)
    }

    fun updateCurrentAccount(block: Account) {
        currentAccountIn.onNext(block)
    }

    fun updateVolume(volume: String) {
        // The string should be a plain integer. An empty or non-numeric value counts as zero.
        volumeIn.onNext(volume.toIntOrNull() ?: 0)
    }

    /**
     * Does nothing until order details have been computed once or when the action is disabled.
     */
    fun complete(isEnabled: Boolean) {
        // The cache is set only after volume and price have emitted, so the values read below are
        // present whenever this check passes.
        if (!this::cache.isInitialized) return
        if (!isEnabled) return

        // Each call replaces the completed source with the order details computed for the current
        // volume, price and switch, waiting for them if they are still being computed.
        val inputs = Triple(volumeIn.value, priceIn.value, switchMyPriceCheckedIn.value)
        // Because the raw price is compared, a click during the 500 ms debounce waits until
        // details for that price arrive; take(1) ends the source after one match.
        completed.source(freshDetails.filter { it.first == inputs }.take(1).map { it.second }, errorAdapter)

        analytics.sendEvent(
            EventName(
                when (ideaType) {
                    IdeaType.IDEA -> ScreenName.BUY_ENTER_AMOUNT
                    IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_ENTER_AMOUNT
                },
                isin.getClearRegNo(),
                EventType.CLICK_ON_BUTTON,
                EventDetail.NEXT
            )
        )
    }

    /**
     * Reads the cached details, so calling this, total or balance before the first order details
     * throws UninitializedPropertyAccessException.
     */
    fun rest() = cache.second.rest

    fun total() = cache.second.total

    fun balance() = cache.first.balance

    /**
     * These accessors expose read-only views of the outputs filled in the init block.
     */
    fun assetVolume(): ViewOutput<Int> = assetVolume.asOutput()

    fun currentAccount(): ViewOutput<Account> = currentAccount.asOutput()

    fun accounts(): ViewOutput<List<Account>> = accounts.asOutput()

    fun orderDetails(): ViewOutput<OrderDetails> = orderDetails.asOutput()

    fun availableVolume(): ViewOutput<Int> = availableVolume.asOutput()

    fun myPriceVisibility(): ViewOutput<Boolean> = myPriceVisibility.asOutput()

    fun myPriceLayoutVisibility(): ViewOutput<Boolean> = myPriceEditTextVisibility.asOutput()

    fun ideaOfferPercentPrice(): ViewOutput<Double> = ideaOfferPercentPrice.asOutput()

    fun completed(): ViewOutput<Pair<Account, OrderDetails>> = completed.asOutput()

    /**
     * Sends select or deselect events for the securities amount field, tagged with the screen for
     * the idea type.
     */
    fun securitiesVolumeInputOnFocus(hasFocus: Boolean) {
        analytics.sendEvent(
            EventName(
                when (ideaType) {
                    IdeaType.IDEA -> ScreenName.BUY_ENTER_AMOUNT
                    IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_ENTER_AMOUNT
                },
                isin.getClearRegNo(),
                if (hasFocus) EventType.SELECT_FIELD else EventType.DESELECT_FIELD,
                EventDetail.SECURITIES_AMOUNT
            )
        )
    }

    fun myPriceInputOnFocus(hasFocus: Boolean) {
        analytics.sendEvent(
            EventName(
                when (ideaType) {
                    IdeaType.IDEA -> ScreenName.BUY_ENTER_AMOUNT
                    IdeaType.INITIAL_OFFERING_IDEA -> ScreenName.IPO_ENTER_AMOUNT
                },
                isin.getClearRegNo(),
                if (hasFocus) EventType.SELECT_FIELD else EventType.DESELECT_FIELD,
                EventDetail.CLIENT_PRICE
            )
        )
    }

    /**
     * Keeps the last space-separated token, e.g. "ABC 123" gives "123"; text without spaces is
     * returned whole.
     */
    private fun String.getClearRegNo() = split(" ").last()
}
