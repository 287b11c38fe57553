/*
 * Runs the idea card screen. It loads one idea model for the ideaId and accountId taken from the
 * arguments and shows it to the view. From the filter switch and seekbar position it builds change
 * data, and it turns user taps into one-off IdeaInfoAction events. Reloads pass through
 * updateSubject, whose switchMap replaces any load still running, and the last loaded model is
 * kept in ideaInfoModel for the click handlers to read. makeOffer checks asynchronously whether
 * the idea may be bought, then hands the result to selectAction, which picks the action from
 * readiness, blocking, account and demo state.
 */
package com.pelvalin.septem.ideaInfo.view

import android.content.Context
import android.os.Bundle

import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.analytics.Analytics
import com.pelvalin.septem.analytics.EventDetail
import com.pelvalin.septem.analytics.EventName
import com.pelvalin.septem.analytics.EventType
import com.pelvalin.septem.analytics.ScreenName
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.helpers.CacheUpdateHelper
import com.pelvalin.septem.helpers.InvokeEdoStateHolder
import com.pelvalin.septem.helpers.PndHelper
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository
import com.pelvalin.septem.ideaInfo.domain.IdeaAllowedUseCase
import com.pelvalin.septem.ideaInfo.domain.IdeaInfoModel
import com.pelvalin.septem.ideaInfo.domain.IdeaInfoUseCase
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.BuyIdeaEnterAmount
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.CloseScreen
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.DataNotReady
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.IdeaInfoOperationsNotAvailable
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.NeedToGetTested
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.NoActiveAccountsInfo
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.OpenIssuerActivity
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.OpenYieldInfoActivity
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.PndBlockDialog
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.ShowDSAgreementActivity
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.ShowDialogDemoContent
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.ShowEdoStart
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.ShowError
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.ShowMainScreen
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.ShowOpenAccountScreen
import com.pelvalin.septem.ideaInfo.view.IdeaInfoAction.StartPndCheckService
import com.pelvalin.septem.ideas.data.CalculatorDataRepository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class IdeaInfoViewModel @Inject constructor(
    private val context: Context,
    arguments: Bundle,
    private val ideaInfoUseCase: IdeaInfoUseCase,
    private val calculatorDataRepository: CalculatorDataRepository,
    private val ideaInfoRepository: IdeaInfoRepository,
    private val toIdeaInfoItemChangeDataMapper: ToIdeaInfoItemChangeDataMapper,
    private val analytics: Analytics,
    //Требуется для проверки доступности покупки идеи
    private val ideaAllowedUseCase: IdeaAllowedUseCase,
    errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {

    /**
     * Both ids fall back to -1 when the key is missing, and that value goes to the use case as it
     * is.
     */
    val ideaId: Int = arguments.getInt("IDEA_ID_KEY", -1)
    val accountId: Int = arguments.getInt("ACCOUNT_ID_KEY", -1)
    /**
     * Set only inside the load stream's doOnNext, and overwritten on each reload; selectAction
     * checks isInitialized before reading it.
     */
    private lateinit var ideaInfoModel: IdeaInfoModel

    private val ideas: RxViewOutput<IdeaInfoModel> = RxViewOutput(this)
    private val changeData: RxViewOutput<IdeaInfoItemChangeData> = RxViewOutput(this)
    private val actionSubject: PublishSubject<IdeaInfoAction> = PublishSubject.create()
    private val action: RxViewOutput<IdeaInfoAction> = RxViewOutput(this, true)
    private val updateSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Defaults to false, so the change-data combine and the analytics combine get a filter value
     * without any user action.
     */
    private val isIisFilterCheckedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Has no default, so changeData emits nothing until seekBarProgressChanged is called at least
     * once.
     */
    private val seekbarProgressSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    /**
     * Turns true after the first model arrives and never goes back; makeOffer reads only its
     * current value through take(1).
     */
    private val isIdeaInfoModelInitializedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Cleared after the first model, so the screen-view event goes out once per ViewModel, even
     * across update() reloads.
     */
    private var needToSendScreenViewAnalytics: Boolean = true

    init {

        /**
        The "ideas" stream is also repeated in "changeData" stream. Therefore, to avoid re-execution,
        the replay operator is applied here. When the first subscriber appears,
        the source stream is executed and the result of its execution is cached.
        The following subscribers will receive the cached result without re-executing the source stream.
         **/

        action.source(actionSubject, errorAdapter)

        // startWith(true) starts the first load as soon as someone subscribes. Each later update()
        // emission makes switchMap drop the running load and start a new one. replay(1).refCount()
        // lets the idea output and every change-data switchMap share one load and get the last
        // model at once.
        val ideasSourceStream = updateSubject
            .startWith(true)
            .switchMap {
                // take(1) keeps only the first model the use case emits for each load, so each
                // refresh yields one model.
                ideaInfoUseCase(ideaId, accountId)
                    .take(1)
                    .doOnNext {
                        // The model is stored and the flag raised before analytics, so the filter
                        // analytics combine, which reads ideaInfoModel, only fires after this
                        // assignment.
                        ideaInfoModel = it
                        isIdeaInfoModelInitializedSubject.onNext(true)
                        if(needToSendScreenViewAnalytics) {
                            analytics.sendEvent(
                                EventName(
                                    ScreenName.IDEA_CARD,
                                    ideaInfoModel.ideaInfoItem.isin,
                                    EventType.SCREEN_VIEW
                                )
                            )
                            needToSendScreenViewAnalytics = false
                        }
                    }
            }
            .replay(1)
            .refCount()
        ideas.source(ideasSourceStream, errorAdapter)

        // Waits until both the filter and the seekbar have a value. Any later change switches to
        // the shared ideas stream, which replays the cached model at once and also passes on later
        // reloads. For example, filter true and seekbar 40 give mapper.map(true, 40, model).
        val dataSourceStream = Observable
            .combineLatest(
                isIisFilterCheckedSubject.doOnNext {
                    // Runs on every filter value that reaches this subscription, including the
                    // default false.
                    CacheUpdateHelper.check730AndMoreAndClearCachePreferences(context)
                },
                seekbarProgressSubject,
                BiFunction<Boolean, Int, Pair<Boolean, Int>> { isIisFilterChecked, seekbarProgress -> Pair(isIisFilterChecked, seekbarProgress) },
            )
            .switchMap { (isIisFilterChecked, seekbarProgress) ->
                ideasSourceStream.map { toIdeaInfoItemChangeDataMapper.map(isIisFilterChecked, seekbarProgress, it) }
            }
        changeData.source(dataSourceStream, errorAdapter)

        //Отправка аналитики при переключении фильтра ИИС (отправляем и при первом отображении информации по идее)
        Observable.combineLatest(
            isIdeaInfoModelInitializedSubject.filter { it },
            isIisFilterCheckedSubject,
            BiFunction<Boolean, Boolean, Unit> { _, iisFilterActive ->
                analytics.sendEvent(
                    EventName(
                        ScreenName.IDEA_CARD,
                        ideaInfoModel.ideaInfoItem.isin, EventType.CLICK_ON_ELEMENT,
                        if (iisFilterActive) EventDetail.IIA_ENABLED else EventDetail.IIA_DISABLED
                    )
                )
            }
        ).subscribe({},{})
    }

    /**
     * One value feeds both the change-data combine and the filter analytics combine.
     */
    fun onIisFilterChecked(isChecked: Boolean) {
        isIisFilterCheckedSubject.onNext(isChecked)
    }

    /**
     * Demo users with a non-empty request id from UrlHelper get the invoke flag reset and go to
     * the main screen; demo users without one go to the EDO start. Non-demo users without active
     * accounts go to account opening; anyone else gets no action.
     */
    fun dialogDemoClicked() {
        if(ideaInfoModel.ideaInfoDataModel.isDemoUser) {
            val edoRequestId = UrlHelper.getSmevRequestId(context)
            if(edoRequestId.isNotEmpty()) {
                InvokeEdoStateHolder.getInstance().invoke = false
                actionSubject.onNext(ShowMainScreen)
            } else {
                actionSubject.onNext(ShowEdoStart)
            }
        } else if(!ideaInfoModel.ideaInfoDataModel.hasActiveAccounts) {
            actionSubject.onNext(ShowOpenAccountScreen)
        }
    }

    /**
     * If the model has loaded, permission is checked by the idea's isin; otherwise
     * Single.just(false) maps to NotAllowed. selectAction then reports DataNotReady, because its
     * readiness check runs first. Any error becomes IsError carrying the exception message, so the
     * error callback is not reached for upstream failures.
     */
    fun makeOffer() {
         isIdeaInfoModelInitializedSubject
            .take(1)
            .switchMapSingle {
                if(it) {
                    ideaAllowedUseCase.byIsin(ideaInfoModel.ideaInfoItem.isin)
                } else {
                    Single.just(false)
                }
            }
            .map {
                when(it) {
                    false -> IdeaAllowedAction.NotAllowed
                    true -> IdeaAllowedAction.Allowed
                }
            }
            .onErrorResumeNext(Function { Observable.just(IdeaAllowedAction.IsError(it.message)) })
            .subscribe(
                { selectAction(it) },
                { /*ошибка не обрабатывается*/}
            )
    }

    /**
     * The checks run in this order: readiness, the buy click analytics, PND in progress, PND
     * block, then the account branches. A click is only recorded once the model exists.
     */
    private fun selectAction(isAllowed: IdeaAllowedAction) {
        if(!this::ideaInfoModel.isInitialized) {
            actionSubject.onNext(DataNotReady)
            return
        }
        analytics.sendEvent(
            EventName(
                ScreenName.IDEA_CARD,
                ideaInfoModel.ideaInfoItem.isin,
                EventType.CLICK_ON_BUTTON,
                EventDetail.BUY
            )
        )
        // There is no return here, so a PND check start can be followed by a second action in the
        // same call.
        if(PndHelper.getInstance().isPndCheckInProgress) {
            actionSubject.onNext(StartPndCheckService)
        }
        if(PndHelper.getInstance().isPndBlocksOperations) {
            actionSubject.onNext(PndBlockDialog)
            return
        }

        // Users with at least one account and no demo flag go through the permission result first,
        // then the active-account, account-type and cash-usage checks. Demo users with accounts
        // get dialog 0.
        if (ideaInfoModel.ideaInfoDataModel.accountsCount > 0) {
            if (!ideaInfoModel.ideaInfoDataModel.isDemoUser) {
                when(isAllowed) {
                    is IdeaAllowedAction.IsError -> {
                        actionSubject.onNext(ShowError(isAllowed.message))
                        return
                    }
                    IdeaAllowedAction.NotAllowed -> {
                       // Any refusal from the permission check maps to this action with the fixed
                       // argument "r_bonds".
                       actionSubject.onNext(NeedToGetTested("r_bonds"))
                        return
                    }
                    IdeaAllowedAction.Allowed -> {}
                }
                if (!ideaInfoModel.ideaInfoDataModel.hasActiveAccounts) {
                    actionSubject.onNext(NoActiveAccountsInfo)
                } else if (ideaInfoModel.ideaInfoDataModel.accountType == AccountType.DU.type || ideaInfoModel.ideaInfoDataModel.accountType == AccountType.IIS_DU.type ) {
                    actionSubject.onNext(IdeaInfoOperationsNotAvailable)
                } else if (ideaInfoModel.ideaInfoDataModel.hasCashUsageNotConfirmed) {
                    // The agency rating is halved, so "8" gives 4.0f and an empty rating gives 0f.
                    // The buy branch below instead passes the item's own rating and 0.
                    actionSubject.onNext(
                        ShowDSAgreementActivity(accountId, ideaId, ideaInfoModel.ideaInfoItem.offerPrice, ideaInfoModel.ideaInfoItem.name, ideaInfoModel.ideaInfoItem.isin, if(septemRating().isEmpty()) 0f else septemRating().toFloat()/2, IdeaType.IDEA.type)
                    )
                } else {
                    actionSubject.onNext(
                        BuyIdeaEnterAmount(accountId, ideaId, ideaInfoModel.ideaInfoItem.offerPrice, ideaInfoModel.ideaInfoItem.name, ideaInfoModel.ideaInfoItem.isin, ideaInfoModel.ideaInfoItem.rating, 0, OperationMode.BUY.mode, IdeaType.IDEA.type)
                    )
                }
            } else {
                actionSubject.onNext(ShowDialogDemoContent(0))
            }
        } else if (!ideaInfoModel.ideaInfoDataModel.isDemoUser && !ideaInfoModel.ideaInfoDataModel.hasActiveAccounts) {
            actionSubject.onNext(ShowDialogDemoContent(1))
        } else {
            actionSubject.onNext(ShowDialogDemoContent(0))
        }
    }

    /**
     * The loop never stops early, so when several entries match the agency name, the last one
     * wins; with no match it returns an empty string.
     */
    private fun septemRating(): String {
        var rating = ""
        ideaInfoModel.ideaInfoItem.issuerCreditRatings.forEach {
            if (it.agency == "Септем")  rating = it.rating
        }
        return rating
    }

    /**
     * Both repositories are invalidated before the emission, so the new load does not get stale
     * cached data. changeData refreshes too, since it maps the same shared stream.
     */
    fun update() {
        ideaInfoRepository.invalidate()
        calculatorDataRepository.invalidate()
        updateSubject.onNext(true)
    }

    fun onOpenIssuerInfo(securityId: Int, shortName: String) {
        actionSubject.onNext(OpenIssuerActivity(securityId, shortName))
    }

    fun onOpenYieldInfo() {
        actionSubject.onNext(OpenYieldInfoActivity)
    }

    fun seekBarProgressChanged(progress: Int) {
        seekbarProgressSubject.onNext(progress)
    }

    fun navigationClicked() {
        actionSubject.onNext(CloseScreen)
    }

    /**
     * The view subscribes to these outputs; actions are pushed only through actionSubject, which
     * was wired as this output's source in init.
     */
    fun action(): ViewOutput<IdeaInfoAction> {
        return action.asOutput()
    }

    fun changeData(): ViewOutput<IdeaInfoItemChangeData> {
        return changeData.asOutput()
    }

    fun idea(): ViewOutput<IdeaInfoModel> {
        return ideas.asOutput()
    }
}
