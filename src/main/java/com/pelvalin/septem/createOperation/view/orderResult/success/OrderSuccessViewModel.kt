/*
 * Builds the order summary for the success dialog from the arguments Bundle written by
 * `OrderSuccessFragment.instance`. Everything runs in `init`, once per view model instance. First
 * a screen-view analytics event is sent, named by idea type and operation mode. Then the account
 * list is loaded and the account whose id matches is picked. That account is mapped together with
 * the idea data into an `OrderInfo`. Results and failures flow through the `RxViewOutput`, using
 * the injected error adapter, and the fragment reads them via `orderInfo()`.
 */
package com.pelvalin.septem.createOperation.view.orderResult.success

import android.os.Bundle
import com.pelvalin.septem.analytics.Analytics
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.createOperation.domain.AccountsUseCase
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.ACCOUNT_ID_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.COMMISSION_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.IDEA_BID_PRICE_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.IDEA_ISIN_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.IDEA_NAME_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.IDEA_OFFER_PRICE_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.IDEA_TYPE_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.MODE_KEY
import com.pelvalin.septem.createOperation.view.orderResult.success.OrderSuccessFragment.Companion.VOLUME_KEY
import com.pelvalin.septem.ideaInfo.view.IdeaType
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class OrderSuccessViewModel @Inject constructor(
    accounts: AccountsUseCase,
    mapper: OrderInfoMapper,
    arguments: Bundle,
    analytics: Analytics,
    errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Holds the load state of the order summary. It is exposed read-only through orderInfo().
     */
    private val orderInfo = RxViewOutput<OrderInfo>(this)

    init {
        val accountId = arguments.getInt(ACCOUNT_ID_KEY)
        // Missing name or ISIN become empty strings instead of null.
        val ideaName = arguments.getString(IDEA_NAME_KEY, "")
        val ideaIsin = arguments.getString(IDEA_ISIN_KEY, "")
        // A missing type becomes -1 before it is passed to IdeaType.from.
        val ideaType = arguments.getInt(IDEA_TYPE_KEY, -1)
        val ideaOfferPrice = arguments.getDouble(IDEA_OFFER_PRICE_KEY)
        val ideaBidPrice = arguments.getDouble(IDEA_BID_PRICE_KEY)
        val volume = arguments.getInt(VOLUME_KEY)
        val commission = arguments.getDouble(COMMISSION_KEY)
        // The mode int is converted once here and is used both for the analytics name and the
        // mapper.
        val mode = OperationMode.from(arguments.getInt(MODE_KEY))
        val idea = IdeaType.from(ideaType)
        // As an expression this when must cover every IdeaType and, under IDEA, every
        // OperationMode. For example, IDEA with SALE gives SELL_PREORDER_CREATION_RESULT. An
        // initial-offering idea ignores the mode.
        val name = when (idea) {
            IdeaType.IDEA -> when (mode) {
                OperationMode.BUY, OperationMode.BUY_FROM_ASSETS ->
                    ScreenName.BUY_PREORDER_CREATION_RESULT
                OperationMode.SALE ->
                    ScreenName.SELL_PREORDER_CREATION_RESULT
            }
            IdeaType.INITIAL_OFFERING_IDEA ->
                ScreenName.IPO_PREORDER_CREATION_RESULT
        }
        // The event is sent once, at construction, and carries the ISIN, which may be empty.
        analytics.sendEvent(EventName(name, ideaIsin, EventType.SCREEN_VIEW))
        orderInfo.source(
            accounts
                .invoke()
                .map { accountsList ->
                    val account = accountsList.first { it.id == accountId }
                    val ideaData = IdeaData(ideaName, ideaOfferPrice, ideaBidPrice)
                    // The mapper receives the mode as an enum but the idea type as the raw int
                    // read from the arguments.
                    return@map mapper.map(
                        ideaData, volume, commission, account, mode, ideaType
                    )
                },
            errorAdapter
        )
    }

    /**
     * The fragment observes this output and renders its Loading, Completed and Error states.
     */
    fun orderInfo(): ViewOutput<OrderInfo> = orderInfo.asOutput()

}
