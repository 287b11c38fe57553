/*
 * Backs the card screen of an initial-offering bond idea: it loads the idea on each update
 * request, maps it for display, and turns user taps into IdeaInfoAction events sent through one
 * action stream. Loading runs through updateSubject, whose switchMap fetches and maps the data,
 * stores the data model and item in lateinit fields and raises an initialized flag. The replayed
 * result feeds both the item output and the yield percent output. Buy taps read that flag, ask
 * IdeaAllowedUseCase about the registration number, then selectAction picks the dialog or screen
 * to request.
 */
package com.pelvalin.septem.ideaInfo.view.initialOffering

import android.content.Context
import android.os.Bundle

import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.analytics.Analytics
import com.pelvalin.septem.analytics.EventDetail
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.helpers.InvokeEdoStateHolder
import com.pelvalin.septem.helpers.PndHelper
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase
import com.pelvalin.septem.ideaInfo.domain.InitialOfferingIdeaInfoUseCase
import com.pelvalin.septem.ideaInfo.view.IdeaAllowedAction
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction
import com.pelvalin.septem.ideaInfo.view.IdeaType

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

@Suppress("LongParameterList")
class InitialOfferingIdeaInfoViewModel @Inject constructor(
        private val context: Context,
        arguments: Bundle,
        private val initialOfferingIdeaInfo: InitialOfferingIdeaInfoUseCase,
        private val ideaAllowedUseCase: IdeaAllowedUseCase,
        private val mapper: InitialOfferingIdeaInfoMapper,
        private val analytics: Analytics,
        errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Both ids fall back to -1 when the key is absent and are passed to the use case and actions
     * unchanged.
     */
    val ideaId: Int = arguments.getInt(IDEA_ID_KEY, -1)
    val accountId: Int = arguments.getInt(ACCOUNT_ID_KEY, -1)
    private val ideas: RxViewOutput<InitialOfferingIdeaInfoItem> = RxViewOutput(this)
    /**
     * Seeded with true so the first subscription starts a load without any update() call; each
     * later emission restarts the load, and switchMap drops one still in flight.
     */
    private val updateSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val actionSubject: PublishSubject<IdeaInfoAction> = PublishSubject.create()
    /**
     * Every navigation or dialog request goes through actionSubject; a PublishSubject keeps no
     * past events for later subscribers.
     */
    private val action = RxViewOutput<IdeaInfoAction>(this,true).apply {
        source(actionSubject, errorAdapter)
    }
    /**
     * Starts unchecked, so the percent output shows bondYield until onIisFilterChecked(true)
     * arrives.
     */
    private val isIisFilterCheckedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private lateinit var ideaInfoDataModel: InitialOfferingIdeaInfoDataModel
    private val ideaPercent: RxViewOutput<String> = RxViewOutput(this,true)
    private lateinit var initialOfferingIdea: InitialOfferingIdeaInfoItem
    /**
     * Stays false until the first mapped item has been stored; ideaBidClicked reads it to avoid
     * touching initialOfferingIdea too early.
     */
    private val isInitialOfferingInfoItemInitializedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Makes the screen-view event fire once per view model, not again on each update() reload.
     */
    private var needToSendScreenViewAnalytics = true

    init {
        val requestSource = updateSubject
                .switchMap {
                    // take(1) keeps only the first result of the use case per update, so later
                    // emissions of that stream wait for the next update().
                    initialOfferingIdeaInfo(ideaId, accountId)
                            .take(1)
                            .doOnNext { ideaInfoDataModel = it.ideaInfoDataModel }
                            .map { mapper.map(it.ideaInfoResponse, it.ideaInfoDataModel) }
                            .doOnNext {
                                initialOfferingIdea = it
                                isInitialOfferingInfoItemInitializedSubject.onNext(true)
                                if (needToSendScreenViewAnalytics) {
                                    analytics.sendEvent(
                                            EventName(
                                                    screenName = ScreenName.IDEA_CARD,
                                                    isinOrReg = initialOfferingIdea.regNoFormatted.getClearRegNo(),
                                                    eventType = EventType.SCREEN_VIEW
                                            )
                                    )
                                    needToSendScreenViewAnalytics = false
                                }
                            }
                }
                .replay(1).refCount()

        ideas.source(requestSource, errorAdapter)
        // For each new item the current checkbox state is applied at once, and toggling the filter
        // re-emits the percent without reloading.
        requestSource.switchMap {
            isIisFilterCheckedSubject.map { isIisFilterChecked ->
                if (isIisFilterChecked) {
                    initialOfferingIdea.bondYieldIis
                } else {
                    initialOfferingIdea.bondYield
                }
            }
        }.let { ideaPercent.source(it, errorAdapter) }
    }

    fun idea(): ViewOutput<InitialOfferingIdeaInfoItem> = ideas.asOutput()

    fun ideaPercent(): ViewOutput<String> = ideaPercent.asOutput()

    fun action(): ViewOutput<IdeaInfoAction> = action.asOutput()

    /**
     * A tap before loading gives Single.just(false), but selectAction then sends DataNotReady
     * because its lateinit checks fail; failures of byRegNo become IsError carrying the error
     * message.
     */
    fun ideaBidClicked() {
        isInitialOfferingInfoItemInitializedSubject
                .take(1)
                .switchMapSingle { isInitialized ->
                    if (isInitialized) {
                        ideaAllowedUseCase.byRegNo(initialOfferingIdea.regNoRaw)
                    } else {
                        Single.just(false)
                    }
                }
                .map { isAllowed ->
                    if (isAllowed) IdeaAllowedAction.Allowed else IdeaAllowedAction.NotAllowed
                }
                .onErrorResumeNext { error: Throwable -> Observable.just(IdeaAllowedAction.IsError(error.message)) }
                .subscribe(
                        { selectAction(it) },
                        { }
                )
    }

    @Suppress("ComplexMethod", "LongMethod")
    private fun selectAction(isAllowed: IdeaAllowedAction) {
        if (::ideaInfoDataModel.isInitialized && ::initialOfferingIdea.isInitialized){
            analytics.sendEvent(
                    EventName(
                            screenName = ScreenName.IDEA_CARD,
                            isinOrReg = initialOfferingIdea.regNoFormatted.getClearRegNo(),
                            eventType = EventType.CLICK_ON_BUTTON,
                            eventDetail = EventDetail.BUY
                    )
            )
            if (isIdeaDateIsOver()) {
                actionSubject.onNext(IdeaInfoAction.IdeaDateIsOver)
                return
            }
            if (PndHelper.getInstance().isPndCheckInProgress) {
                actionSubject.onNext(IdeaInfoAction.StartPndCheckService)
            }
            if (PndHelper.getInstance().isPndBlocksOperations) {
                actionSubject.onNext(IdeaInfoAction.PndBlockDialog)
            } else {
                when {
                    // Example: a non-demo user with zero accounts and hasActiveAccounts false gets
                    // DIALOG_DEMO_NO_ACTIVE_ACCOUNT; with hasActiveAccounts true, DIALOG_DEMO.
                    ideaInfoDataModel.isDemoUser || ideaInfoDataModel.accountsCount <= 0 -> {
                        if (ideaInfoDataModel.isDemoUser || ideaInfoDataModel.hasActiveAccounts) {
                            actionSubject.onNext(IdeaInfoAction.ShowDialogDemoContent(DIALOG_DEMO))
                        } else {
                            actionSubject.onNext(IdeaInfoAction.ShowDialogDemoContent(DIALOG_DEMO_NO_ACTIVE_ACCOUNT))
                        }
                    }
                    isAllowed is IdeaAllowedAction.IsError -> {
                        val error = (isAllowed as IdeaAllowedAction.IsError).message
                        actionSubject.onNext(IdeaInfoAction.ShowError(error))
                    }
                    isAllowed is IdeaAllowedAction.NotAllowed -> {
                        actionSubject.onNext(IdeaInfoAction.NeedToGetTested(R_BONDS))
                    }
                    !ideaInfoDataModel.hasActiveAccounts -> {
                        actionSubject.onNext(IdeaInfoAction.NoActiveAccountsInfo)
                    }
                    // Accounts whose type matches DU or IIS_DU cannot place this order.
                    ideaInfoDataModel.accountType == AccountType.DU.type || ideaInfoDataModel.accountType == AccountType.IIS_DU.type -> {
                        actionSubject.onNext(IdeaInfoAction.IdeaInfoOperationsNotAvailable)
                    }
                    else -> {
                        val minimumAmount = initialOfferingIdea.ideaNominal
                                .replace(" ", "")
                                .replace(",", ".")
                                .dropLast(1)
                                .toDouble()
                        // The flag is nullable; null takes the else branch and goes straight to
                        // amount entry.
                        if (ideaInfoDataModel.hasCashUsageNotConfirmed == true) {
                            actionSubject.onNext(IdeaInfoAction.ShowDSAgreementActivity(
                                    accountId,
                                    ideaId,
                                    minimumAmount,
                                    initialOfferingIdea.name,
                                    initialOfferingIdea.regNoFormatted,
                                    initialOfferingIdea.rating,
                                    ideaType = IdeaType.INITIAL_OFFERING_IDEA.type
                            ))
                        } else {
                            actionSubject.onNext(IdeaInfoAction.BuyIdeaEnterAmount(
                                    accountId,
                                    ideaId,
                                    minimumAmount,
                                    initialOfferingIdea.name,
                                    initialOfferingIdea.regNoFormatted,
                                    initialOfferingIdea.rating,
                                    mode = OperationMode.BUY.mode,
                                    ideaType = IdeaType.INITIAL_OFFERING_IDEA.type
                            ))
                        }
                    }
                }
            }
        } else {
            actionSubject.onNext(IdeaInfoAction.DataNotReady)
        }
    }

    /**
     * The first three characters of ideaClosing are dropped and the rest must match "dd.MM.yyyy
     * HH:mm". A closing time equal to now is not before it, so it is not over; text that fails to
     * parse counts as over and yields IdeaDateIsOver.
     */
    private fun isIdeaDateIsOver() : Boolean {
        val currentDate = LocalDateTime.now()
        return try {
            val stringWithoutArrows = initialOfferingIdea.ideaClosing.drop(3)
            val closeDate = LocalDateTime.parse(stringWithoutArrows,
                    DateTimeFormatter.ofPattern(DROP_ZERO_TIME))
            closeDate.isBefore(currentDate)
        } catch (e: DateTimeParseException) {
            true
        }
    }

    /**
     * Reads ideaInfoDataModel without a check, so it assumes loading finished. Demo users go to
     * the main screen when UrlHelper returns a non-empty request id, clearing the
     * InvokeEdoStateHolder flag first, otherwise to EDO start; non-demo users without active
     * accounts go to account opening; anyone else gets no action.
     */
    fun dialogDemoClicked() {
        if (ideaInfoDataModel.isDemoUser) {
            val smevRequest = UrlHelper.getSmevRequestId(context)
            if (smevRequest.isNotEmpty()) {
                InvokeEdoStateHolder.getInstance().invoke = false
                actionSubject.onNext(IdeaInfoAction.ShowMainScreen)
            } else {
                actionSubject.onNext(IdeaInfoAction.ShowEdoStart)
            }
        } else if (!ideaInfoDataModel.hasActiveAccounts) {
            actionSubject.onNext(IdeaInfoAction.ShowOpenAccountScreen)
        }
    }

    fun infoLinkClicked(infoLink: String) {
        // The message is resolved here and sent with the link, so the view does not need a Context
        // to show it.
        val errorText = context.getString(R.string.initial_offering_idea_info_error_no_browser)
        actionSubject.onNext(IdeaInfoAction.OpenInfoLink(infoLink, errorText))
    }

    /**
     * Restarts the fetch chain; the percent output follows the new item with the current filter
     * state.
     */
    fun update() {
        updateSubject.onNext(true)
    }

    fun onOpenIssuerInfo(securityId: Int, shortName: String) {
        actionSubject.onNext(IdeaInfoAction.OpenIssuerActivity(securityId, shortName))
    }

    fun onOpenYieldInfo() {
        actionSubject.onNext(IdeaInfoAction.OpenYieldInfoActivity)
    }

    /**
     * The filter value is pushed before the analytics call, which reads initialOfferingIdea and
     * needs a finished load.
     */
    fun onIisFilterChecked(isChecked: Boolean) {
        isIisFilterCheckedSubject.onNext(isChecked)
        analytics.sendEvent(EventName(
                screenName = ScreenName.IDEA_CARD,
                isinOrReg = initialOfferingIdea.regNoFormatted.getClearRegNo(),
                eventType = EventType.CLICK_ON_ELEMENT,
                eventDetail = if (isChecked) EventDetail.IIA_ENABLED else EventDetail.IIA_DISABLED
        ))
    }

    /**
     * Keeps the text after the last space: "AB 12-34" gives "12-34"; a string with no space is
     * returned whole.
     */
    private fun String.getClearRegNo(): String {
        return split(" ").last()
    }

    fun navigationClicked() {
        actionSubject.onNext(IdeaInfoAction.CloseScreen)
    }

    companion object {
        const val IDEA_ID_KEY = "IDEA_ID_KEY"
        const val ACCOUNT_ID_KEY = "ACCOUNT_ID_KEY"
        /**
         * Passed to ShowDialogDemoContent to select between the two demo dialog variants.
         */
        private const val DIALOG_DEMO = 0
        private const val DIALOG_DEMO_NO_ACTIVE_ACCOUNT = 1
        private const val R_BONDS = "r_bonds"
        private const val DROP_ZERO_TIME = "dd.MM.yyyy HH:mm"
    }
}
