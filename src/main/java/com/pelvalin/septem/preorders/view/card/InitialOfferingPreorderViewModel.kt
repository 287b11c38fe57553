/*
 * Drives the initial offering preorder card. A refresh request reloads the repository and re-reads
 * one shared, replayed preorder stream, which is mapped into the card item and, for each item,
 * into a menu action. Menu clicks and buttons feed private subjects. These become a cancel request
 * carrying the preorder id, a one-shot receipt-screen action, or a one-shot issuer-screen pair.
 * The view reads the results through the four output getters.
 */
package com.pelvalin.septem.preorders.view.card

import android.os.Bundle

import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.view.account.AccountMenuItem
import com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper
import com.pelvalin.septem.accounts.view.account.MenuMode
import com.pelvalin.septem.preorders.data.InitialOfferingPreorderRepository
import com.pelvalin.septem.preorders.view.card.InitialOfferingPreorderActionItem.MenuItems
import com.pelvalin.septem.preorders.view.card.InitialOfferingPreorderActionItem.OpenReceiptDataScreen

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput
import ru.cylevik.architecture.mvvm.disposeBy

class InitialOfferingPreorderViewModel @Inject constructor(
    arguments: Bundle,
    preorder: InitialOfferingPreorderRepository,
    private val mapper: InitialOfferingPreorderMapper,
    private val menuItemsMapper: AccountMenuItemsMapper,
    private val errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {

    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing id silently becomes 0.
     */
    private val id: Int = arguments.getInt(PreorderActivity.PREORDER_ID_KEY)

    private val preorderItem = RxViewOutput<InitialOfferingPreorderCardItem>(this)
    private val actions = RxViewOutput<InitialOfferingPreorderActionItem>(this, true)
    private val actionsSource = PublishSubject.create<InitialOfferingPreorderActionItem>()
    private val openIssuerScreen = RxViewOutput<Pair<Int, String>>(this, true)
    private val cancel = RxViewOutput<Int>(this)
    private val cancelIn: PublishSubject<Any> = PublishSubject.create()
    private val refreshIn: PublishSubject<Any> = PublishSubject.create()
    private val refillIn: PublishSubject<Any> = PublishSubject.create()
    /**
     * replay(1).refCount() shares one repository subscription among the card, refill and header
     * streams and hands the latest preorder to late subscribers; the upstream is dropped once no
     * subscriber remains.
     */
    private val preorderSharedSource = preorder.preorder(id)
        .replay(1)
        .refCount()

    init {
        actions.source(actionsSource, errorAdapter)
        // Nothing reaches the card until refresh() is called; each call reloads first, then
        // switchMap drops the previous inner subscription and subscribes to the shared stream
        // again.
        val source = refreshIn
            .doOnNext { preorder.reload() }
            .switchMap { preorderSharedSource }
            .map { mapper.map(it) }
            .doOnNext {
                // Every card update also pushes a menu action, so the menu follows the current
                // preorder; an empty list clears it when hasMenu is false.
                if (it.hasMenu) {
                    val menuItems = menuItemsMapper.items(
                        accountType = AccountType.NONE,
                        menuMode = MenuMode.INITIAL_OFFERING_PREORDER,
                        balanceLessOrZero = false,
                        refillVisible = it.isRefillButtonVisible,
                    )
                    actionsSource.onNext(MenuItems(menuItems))
                } else {
                    actionsSource.onNext(MenuItems(listOf()))
                }
            }
        preorderItem.source(source, errorAdapter)

        // Clicks carry no data; they are turned into this screen's preorder id for the cancel
        // output.
        val cancelPreorder = cancelIn
            .map { id }
        cancel.source(cancelPreorder, errorAdapter)

        refillIn
            .switchMap {
                // take(1) opens the receipt screen once per request instead of again on every
                // later preorder update. A failed load ends only this request, so later refill
                // requests still work.
                preorderSharedSource.take(1)
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe(
                {
                    actionsSource.onNext(OpenReceiptDataScreen(it.accountId))
                },
                // errors are ignored
                {}
            )
            .disposeBy(this)
    }

    /**
     * Routes menu clicks to the same subjects as refill() and cancelClicked(); any other item is
     * ignored.
     */
    fun onMenuItemClicked(menuItem: AccountMenuItem) {
        when (menuItem) {
            AccountMenuItem.REFILL -> refillIn.onNext(Any())
            AccountMenuItem.CANCEL_PREORDER -> cancelIn.onNext(Any())
            else -> Unit
        }
    }

    fun refill() {
        refillIn.onNext(Any())
    }

    fun refresh() {
        refreshIn.onNext(Any())
    }

    fun onHeaderClick() {
        // Each click builds a new single-value source from the shared stream, giving the security
        // id and short name of the current preorder.
        preorderSharedSource.map { it.securityId to it.shortName }
            .take(1)
            .let { openIssuerScreen.source(it, errorAdapter) }
    }

    fun cancelClicked() {
        cancelIn.onNext(Any())
    }

    fun preorder(): ViewOutput<InitialOfferingPreorderCardItem> = preorderItem.asOutput()

    fun openIssuerScreen(): ViewOutput<Pair<Int, String>> = openIssuerScreen.asOutput()

    fun cancel(): ViewOutput<Int> = cancel.asOutput()

    fun actions(): ViewOutput<InitialOfferingPreorderActionItem> = actions.asOutput()
}
