/*
 * Runs the main screen: it turns the authorization state, the account list, the assets, the
 * profile and the risk questionnaire into view outputs and one-shot actions. In init, one replayed
 * account stream is shared by several subscriptions. Some of them publish outputs (the accounts
 * flag, menu items, tabs), and others only fill caches (the accounts, the asset list and count,
 * the account info) or write preferences. User events such as menu clicks, the add-account button,
 * broadcasts and dialog buttons read those caches and push MainActionItem values into
 * actionsSource, which feeds the actions output. The closing and withdrawal flows always use the
 * first account, so they expect the account cache to be filled first.
 */
package com.pelvalin.septem.main.view

import android.annotation.SuppressLint
import android.content.Context
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountInfoRepository
import com.pelvalin.septem.accounts.data.AccountInfoResponse
import com.pelvalin.septem.accounts.data.ExpectedPaymentResponse
import com.pelvalin.septem.accounts.domain.AccountCloseOpportunityUseCase
import com.pelvalin.septem.accounts.domain.AccountStatus
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.domain.AllAccountsUseCase
import com.pelvalin.septem.accounts.domain.TabsScreensUseCase
import com.pelvalin.septem.accounts.view.Accounts
import com.pelvalin.septem.accounts.view.AccountsMapper
import com.pelvalin.septem.accounts.view.account.AccountMenuItem
import com.pelvalin.septem.accounts.view.account.AccountMenuItemsMapper
import com.pelvalin.septem.accounts.view.account.AccountOperationOpportunityItem
import com.pelvalin.septem.accounts.view.account.AccountOperationType
import com.pelvalin.septem.accounts.view.account.CanExecute
import com.pelvalin.septem.accounts.view.account.CouponPaymentExpectedBlocked
import com.pelvalin.septem.accounts.view.account.CouponPaymentExpectedNotBlocked
import com.pelvalin.septem.accounts.view.account.IdeaLinkableData
import com.pelvalin.septem.accounts.view.account.MenuMode
import com.pelvalin.septem.api.exceptions.AccountsLoadingException
import com.pelvalin.septem.assets.data.AssetsRepository
import com.pelvalin.septem.assets.data.AssetsResponse
import com.pelvalin.septem.assets.view.asset.AssetActivityDto
import com.pelvalin.septem.authorization.data.AuthState
import com.pelvalin.septem.authorization.data.AuthStateRepository
import com.pelvalin.septem.bankAccounts.view.SelectBankAccountDto
import com.pelvalin.septem.financeRisk.data.FinanceRisk
import com.pelvalin.septem.helpers.CacheUpdateHelper
import com.pelvalin.septem.helpers.InvokeEdoStateHolder
import com.pelvalin.septem.helpers.PndHelper
import com.pelvalin.septem.helpers.UrlHelper
import com.pelvalin.septem.helpers.riskquestionnaire.RiskQuestionnaireHelper
import com.pelvalin.septem.ideaInfo.view.IdeaType
import com.pelvalin.septem.main.data.RiskQuestionnaireRepository
import com.pelvalin.septem.profile.data.ProfileRepository
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput
import ru.cylevik.architecture.mvvm.disposeBy

/**
 * ViewModel главного экрана
 */
class MainViewModel @Inject constructor(
    private val context: Context,
    private val allAccountsUseCase: AllAccountsUseCase,
    private val assetsRepository: AssetsRepository,
    private val accountsMapper: AccountsMapper,
    private val authStateRepository: AuthStateRepository,
    private val accountInfoRepository: AccountInfoRepository,
    profileRepository: ProfileRepository,
    tabsScreensUseCase: TabsScreensUseCase,
    riskQuestionnaireRepository: RiskQuestionnaireRepository,
    private val accountMenuItemsMapper: AccountMenuItemsMapper,
    private val closeOpportunityUseCase: AccountCloseOpportunityUseCase,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    /**
     * Output for navigation and dialog events; its only source is actionsSource, wired in init, so
     * every method reports an action through actionsSource.onNext.
     */
    private val actions = RxViewOutput<MainActionItem>(this, autoRefresh = true)
    private val actionsSource = PublishSubject.create<MainActionItem>()

    private val accounts = RxViewOutput<Boolean>(this)
    private val isFragmentActive = RxViewOutput<Boolean>(this)

    /**
     * Has no initial value, so the menu pipeline emits nothing until setTabSelected is called for
     * the first time.
     */
    private val selectedTabNumberSubject: PublishSubject<MainActionItem> = PublishSubject.create()

    private val tabsScreens = RxViewOutput<List<TabScreen>>(this)

    private val menuItems = RxViewOutput<MenuItems>(this)

    /**
     * Assigned only in the accounts stream in init. The code that reads accounts[0] relies on this
     * being set and non-empty, and only onMenuItemClicked and daysBeforeUsingTaxReduction check
     * isInitialized.
     */
    internal lateinit var accountsCache: Accounts
    /**
     * Asset count of the single account. It stays null until an assets request succeeds, and while
     * it is null checkAssetsCountAndShowWarning shows nothing and lets the caller go on.
     */
    private var assetsCountCache: Int? = null
    private var accountInfoCache: AccountInfoResponse? = null
    /**
     * Set together with assetsCountCache; createBlockedAccountOperationItem reads it without
     * checking initialization.
     */
    private lateinit var assetsInfoCache: AssetsResponse.AssetsInfo

    enum class MainUserAction {
        PND_DIALOG_POSITIVE_BUTTON_CLICKED, SMEV_ERROR_DIALOG_POSITIVE_BUTTON_CLICKED
    }

    init {
        // Сообщения, которые надо вывести на view
        actions.source(actionsSource, errorAdapter)

        // replay(1).refCount() lets the accounts output and the two cache streams below share one
        // upstream subscription while any of them is subscribed, and it hands the latest response
        // to a subscriber that joins late.
        val allAccountsResponse = allAccountsUseCase
            .invoke()
            .replay(1)
            .refCount()

        // Each tab selection is paired with the latest auth state, and only SelectedAssetsTab for
        // an AUTHORIZED user builds real items. switchMap drops the previous inner stream whenever
        // a new tab or auth state arrives, and any error turns into the empty menu, after which
        // the stream completes.
        menuItems.source(
            selectedTabNumberSubject
                .switchMap { selectedTabNumber ->
                    authStateRepository.data().map { authState ->
                        return@map selectedTabNumber == MainActionItem.SelectedAssetsTab && authState == AuthState.AUTHORIZED
                    }
                }
                .switchMap { menuVisibility ->
                    if (menuVisibility) {
                        // createMenuItems checks auth again and reloads the accounts through a new
                        // allAccountsUseCase call, not through the shared replayed stream.
                        createMenuItems()
                    } else {
                        Observable.just(MenuItems(emptyList(), emptyList(), addAccountButtonVisible = false))
                    }
                }.onErrorReturnItem(
                    MenuItems(emptyList(), emptyList(), addAccountButtonVisible = false)
                ),
            errorAdapter
        )

        tabsScreens.source(tabsScreensUseCase.invoke(), errorAdapter)

        // Emits false for any state other than AUTHORIZED. When authorized, it emits true after
        // each account load, once accountsCache has been refreshed, and it replaces every load
        // error with AccountsLoadingException.
        accounts.source(
            authStateRepository.data()
                .switchMap { authState ->
                    if (authState == AuthState.AUTHORIZED) {
                        allAccountsResponse
                            .doOnNext {
                                // The mapping runs before `true` is emitted, so a subscriber that
                                // sees true can read accountsCache.
                                accountsCache = accountsMapper.accounts(it)
                                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(context)
                            }
                            .map { true }
                            .doOnSubscribe {
                                // The cache check runs once when the load starts and again after
                                // each result (see the line above).
                                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(context)
                            }
                            .onErrorResumeNext(
                                Observable.error(AccountsLoadingException())
                            )
                    } else {
                        Observable.just(false)
                    }
                },
            errorAdapter
        )

        // Считывание данных об активах
        authStateRepository.data()
            .filter { authState ->
                authState == AuthState.AUTHORIZED
            }
            .switchMap {
                // Only a user with exactly one account gets assets. With zero or two or more
                // accounts nothing passes, and both asset caches keep their old values.
                allAccountsResponse
                    .map {
                        accountsMapper.accounts(it)
                    }
                    .filter {
                        it.accounts.size == 1
                    }
            }
            .switchMap { accounts ->
                assetsRepository.assets(
                    accounts.accounts[0].id
                )
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe(
                {
                    // A failed request emits nothing here, and both asset caches keep
                    // whatever they held before.
                    assetsInfoCache = it.assetsInfo
                    assetsCountCache = it.assetsInfo.assets.size
                },
                {
                    // nothing
                }
            )
            .disposeBy(this)

        // Считывание данных о счете пользователя
        authStateRepository.data()
            .filter { authState ->
                authState == AuthState.AUTHORIZED
            }
            .switchMap {
                // Like the assets stream, but with no error fallback: a failed info request
                // reaches the empty error handler and ends this subscription, so accountInfoCache
                // is not refreshed again.
                allAccountsResponse
                    .map {
                        accountsMapper.accounts(it)
                    }
                    .filter {
                        it.accounts.size == 1
                    }
            }
            .switchMap { accounts ->
                accountInfoRepository.info(
                    accounts.accounts[0].id
                )
            }
            .subscribe(
                {
                    accountInfoCache = it
                },
                {
                    // nothing
                }
            )
            .disposeBy(this)

        // Данные о профиле пользователя
        profileRepository.data()
            .map {
                // Email and phone are saved only for a non-demo profile that has both values; if
                // either one is missing, neither is saved.
                if (!it.demoMode && it.clientInfo.email != null && it.clientInfo.phone != null) {
                    UrlHelper.saveEmail(it.clientInfo.email, context)
                    UrlHelper.savePhone(it.clientInfo.phone, context)
                }

                // Each profile emission can push several actions in this order: RenewPnd30Days,
                // SmevPndError, EdoContractImmediate.
                if (it.renewPnd30Days == 1) {
                    actionsSource.onNext(MainActionItem.RenewPnd30Days)
                }

                if (it.smevPndError != null) {
                    actionsSource.onNext(MainActionItem.SmevPndError)
                }

                val requestId = UrlHelper.getSmevRequestId(context)
                // The holder flag makes EdoContractImmediate fire at most once while the flag
                // stays set, even if the profile emits again. The same flag also silences the SMEV
                // broadcasts in broadcastReceived.
                if (requestId.isNotEmpty() && !InvokeEdoStateHolder.getInstance().invoke) {
                    actionsSource.onNext(MainActionItem.EdoContractImmediate)
                    InvokeEdoStateHolder.getInstance().invoke = true
                }

                // The map is used only for its side effects; the emitted Unit is ignored by the
                // empty subscriber.
                CacheUpdateHelper.check730AndMoreAndClearCachePreferences(context)
            }
            .subscribe(
                {
                    // nothing
                },
                {
                    // nothing
                }
            )
            .disposeBy(this)


        // Данные о рисковом анкетировании
        riskQuestionnaireRepository.data()
            .map {
                // The code is saved on every emission. The "filled" flag is cleared for the
                // UNKNOWN code and set for any other code.
                RiskQuestionnaireHelper.saveUserRiskCode(
                    context,
                    it.financeRisk.code
                )
                if (it.financeRisk.code == FinanceRisk.UNKNOWN.code) {
                    RiskQuestionnaireHelper.removeIsRiskQuestionnaireFilled(context)
                } else {
                    RiskQuestionnaireHelper.saveIsRiskQuestionnaireFilled(context)
                }
            }
            .subscribe(
                {
                    // nothing
                },
                {
                    // nothing
                }
            )
            .disposeBy(this)
    }

    /**
     * Enabled items come from accountMenuItemsMapper and disabled items from
     * prepareDisabledMenuItems. Both are built only for an authorized user with exactly one
     * account; otherwise both lists are empty, and the add-account button is still visible
     * whenever the user is authorized.
     */
    private fun createMenuItems(): Observable<MenuItems> {
        return authStateRepository.data().switchMap { authState ->
            allAccountsUseCase.invoke().map {
                accountsMapper.accounts(it)
            }.switchMap { accounts ->
                if (authState == AuthState.AUTHORIZED && accounts.accounts.size == 1) {
                    // Safe to index only because the condition above checked for exactly one
                    // account.
                    val contractType = AccountType.from(accounts.accounts[0].info.contractType)
                    val balance = accounts.accounts[0].summary.balance

                    // balanceLessOrZero is true for a balance of 0 or below, for example both 0.0
                    // and -15.0.
                    val enabledItems = accountMenuItemsMapper.items(
                        accountType = contractType,
                        menuMode = MenuMode.MAIN_ACTIVITY,
                        balanceLessOrZero = balance <= 0
                    )

                    // Receives the same auth state and accounts, so accounts[0] exists here.
                    val disabledItems = prepareDisabledMenuItems(Pair(authState, accounts))

                    Observable.just(
                        MenuItems(
                            allMenuItems = enabledItems,
                            disabledMenuItems = disabledItems,
                            addAccountButtonVisible = authState == AuthState.AUTHORIZED
                        )
                    )
                } else {
                    Observable.just(
                        MenuItems(
                            allMenuItems = emptyList(),
                            disabledMenuItems = emptyList(),
                            addAccountButtonVisible = authState == AuthState.AUTHORIZED
                        )
                    )
                }
            }
        }
    }

    /**
     * Необходимо отображать заранее подготовленный список недоступных
     * для единственного счета пользователя,
     * в случае, если пользователь авторизован
     */
    internal fun prepareDisabledMenuItems(
        stateAndAccounts: Pair<AuthState, Accounts>
    ): List<AccountMenuItem> {
        // A set keeps each item once even if several rules add it, and Kotlin's mutableSetOf keeps
        // insertion order, so the list follows the order of the rules below.
        val items = mutableSetOf<AccountMenuItem>()
        val account = stateAndAccounts.second.accounts[0]
        val type = account.info.contractType

        val balance = account.summary.balance
        // A "blocked" account is one whose status is either BLOCKED_FOR_CHANGE_BALANCE or CLOSED.
        val isBlocked = (account.status == AccountStatus.BLOCKED_FOR_CHANGE_BALANCE.status)
                || (account.status == AccountStatus.CLOSED.status)

        // Example: a non-DU, non-IIS_DU, unblocked account with balance 0.0 yields only
        // [WITHDRAWAL]; with balance 50.0 it yields an empty list.
        if (balance <= 0.0 || type == AccountType.DU.type) {
            items.add(AccountMenuItem.WITHDRAWAL)
        }

        // Example: a blocked account with balance 100.0 yields [WITHDRAWAL_AND_CLOSE, CLOSE,
        // REFILL]. With balance 0.0 it yields [WITHDRAWAL, CLOSE, REFILL], because CLOSE is added
        // twice but kept once.
        if (type == AccountType.IIS_DU.type || isBlocked) {
            items.add(if (balance <= 0.0) AccountMenuItem.CLOSE else AccountMenuItem.WITHDRAWAL_AND_CLOSE)
        }

        if (isBlocked) {
            items.add(AccountMenuItem.CLOSE)
            items.add(AccountMenuItem.REFILL)
        }

        return items.toList()
    }

    /**
     * Нажатие кнопки "Добавить счет"
     */
    fun addAccountButtonClicked() {
        // The PND check service is started in addition to, not instead of, the next step. If a
        // check is in progress and PND blocks operations, StartPndCheckService comes first and
        // then PndBlockDialog.
        if (PndHelper.getInstance().isPndCheckInProgress) {
            actionsSource.onNext(MainActionItem.StartPndCheckService)
        }

        if (PndHelper.getInstance().isPndBlocksOperations) {
            actionsSource.onNext(MainActionItem.PndBlockDialog)
        } else {
            actionsSource.onNext(MainActionItem.OpenAccountScreen)
        }
    }

    fun onMenuItemClicked(item: AccountMenuItem) {
        // Clicks are ignored until the accounts stream has cached a list. OPERATIONS_HISTORY and
        // INFO also require exactly one account, while REFILL, REPORTS, PREORDERS and STRATEGY
        // always use the first account.
        if (!::accountsCache.isInitialized) return
        when (item) {
            AccountMenuItem.REFILL -> {
                val accountId = accountsCache.accounts[0].id
                actionsSource.onNext(MainActionItem.OpenReceiptDataScreen(accountId))
            }
            AccountMenuItem.OPERATIONS_HISTORY -> {
                if (accountsCache.accounts.size == 1) {
                    val accountId = accountsCache.accounts[0].id
                    actionsSource.onNext(MainActionItem.ShowOperationsHistoryActivity(accountId))
                }
            }
            AccountMenuItem.INFO -> {
                if (accountsCache.accounts.size == 1) {
                    val accountId = accountsCache.accounts[0].id
                    actionsSource.onNext(MainActionItem.ShowAccountInfoActivity(accountId))
                }
            }
            AccountMenuItem.REPORTS -> {
                val accountId = accountsCache.accounts[0].id
                actionsSource.onNext(MainActionItem.ShowReportsScreen(accountId))
            }
            AccountMenuItem.WITHDRAWAL -> {
                // WITHDRAWAL, CLOSE and WITHDRAWAL_AND_CLOSE share the same PND gate: they may
                // start the check service, and if PND blocks operations they show the block dialog
                // instead of going on.
                if (PndHelper.getInstance().isPndCheckInProgress) {
                    actionsSource.onNext(MainActionItem.StartPndCheckService)
                }
                if (PndHelper.getInstance().isPndBlocksOperations) {
                    actionsSource.onNext(MainActionItem.PndBlockDialog)
                } else {
                    checkOperationOpportunity(
                        AccountOperationType.WITHDRAWAL
                    )
                }
            }
            AccountMenuItem.CLOSE -> {
                if (PndHelper.getInstance().isPndCheckInProgress) {
                    actionsSource.onNext(MainActionItem.StartPndCheckService)
                }
                if (PndHelper.getInstance().isPndBlocksOperations) {
                    actionsSource.onNext(MainActionItem.PndBlockDialog)
                } else {
                    // A non-zero reserve, positive or negative, stops closing with an alert before
                    // the server is asked about opportunity.
                    if (accountsCache.accounts[0].summary.reserved != 0.0) {
                        actionsSource.onNext(
                            MainActionItem.ShowAlertDialog(
                                message = R.string.account_close_reserve_is_not_zero,
                                positiveButtonText = R.string.account_close_negative_balance_confirm
                            )
                        )
                    } else {
                        checkOperationOpportunity(
                            AccountOperationType.CLOSE
                        )
                    }
                }
            }

            AccountMenuItem.WITHDRAWAL_AND_CLOSE -> {
                if (PndHelper.getInstance().isPndCheckInProgress) {
                    actionsSource.onNext(MainActionItem.StartPndCheckService)
                }
                if (PndHelper.getInstance().isPndBlocksOperations) {
                    actionsSource.onNext(MainActionItem.PndBlockDialog)
                } else {
                    // WITHDRAWAL_AND_CLOSE skips checkOperationOpportunity. After the reserve
                    // check, only an IIS account with a balance of 0 or more is tested against the
                    // three-year term.
                    if (accountsCache.accounts[0].summary.reserved != 0.0) {
                        actionsSource.onNext(
                            MainActionItem.ShowAlertDialog(
                                message = R.string.account_close_reserve_is_not_zero,
                                positiveButtonText = R.string.account_close_negative_balance_confirm
                            )
                        )
                    } else if (accountsCache.accounts[0].info.contractType == AccountType.IIS.type
                        && accountsCache.accounts[0].summary.balance >= 0.0
                    ) {
                        // Example: a contract signed two years ago gives about 365 days, so the
                        // warning shows; one signed more than three years ago gives a negative
                        // number and closing goes on.
                        val days = daysBeforeUsingTaxReduction()
                        if (days > 0) {
                            actionsSource.onNext(
                                MainActionItem.ShowWithdrawWarningDialog(
                                    days = days,
                                    isPositiveBalance = accountsCache.accounts[0].summary.balance > 0.0
                                )
                            )
                        } else {
                            startCloseAccountProcess()
                        }
                    } else {
                        startCloseAccountProcess()
                    }
                }
            }

            AccountMenuItem.PREORDERS -> {
                val accountId = accountsCache.accounts[0].id
                actionsSource.onNext(MainActionItem.ShowPreordersScreen(accountId))
            }

            AccountMenuItem.STRATEGY -> {
                val accountId = accountsCache.accounts[0].id
                actionsSource.onNext(MainActionItem.ShowStrategyDescriptionScreen(accountId))
            }
            else -> {}
        }
    }


    // region Закрытие счета

    fun startCloseAccountProcess() {
        // Если есть активы, то попадаем на экран с предупреждением
        checkAssetsCountAndShowWarning { return }
        when {
            // Reached only when assetsCountCache is null or zero, because the helper's lambda
            // `return` is a non-local return out of startCloseAccountProcess. Example balances:
            // -5.0 gives the negative-balance dialog, 0.0 the close offer, 12.5 the
            // positive-balance dialog.
            accountsCache.accounts[0].summary.balance < 0.0 -> {
                actionsSource.onNext(
                    MainActionItem.ShowNegativeBalanceDialog(accountsCache.accounts[0].id)
                )
            }
            accountsCache.accounts[0].summary.balance == 0.0 -> {
                actionsSource.onNext(
                    MainActionItem.ShowAccountCloseOfferScreen(accountsCache.accounts[0].id)
                )
            }
            else -> {
                actionsSource.onNext(
                    MainActionItem.ShowPositiveBalanceDialog(accountsCache.accounts[0])
                )
            }
        }
    }

    /**
     * Being inline lets the caller's lambda return from the caller itself: from
     * startCloseAccountProcess, or from the subscribe lambda in checkOperationOpportunity. The
     * warning is sent only when the cached count is above zero.
     */
    private inline fun checkAssetsCountAndShowWarning(doIfHaveAssets: () -> Unit) {
        assetsCountCache?.let { count ->
            if (count > 0) {
                actionsSource.onNext(
                    MainActionItem.ShowCloseAccountWarningScreen(
                        accountsCache.accounts[0].id, accountsCache.accounts[0].info.contractType
                    )
                )
                doIfHaveAssets()
            }
        }
    }

    /**
     * Запустить процесс выполнения операции (закрытие счета/списание) и проверить
     * будет ли операция выполнена сразу (например, если нет оплат на счет)
     * либо получить следующий шаг далее (выполнить транзакцию, ожидание зачисления купона)
     */
    @SuppressLint("CheckResult")
    fun checkOperationOpportunity(operationType: AccountOperationType) {
        // Expects accountsCache to hold at least one account. The server answer picks the next
        // step: a set opportunity flag means the operation can run now; otherwise a withdrawal
        // gets a non-blocked item carrying the server text, and any other type is built from the
        // expected payments. Errors, including those thrown while building the item, reach the
        // empty handler, and no action is emitted.
        closeOpportunityUseCase
            .invoke(accountsCache.accounts[0].id)
            .map { response ->
                when {
                    response.opportunityFlag -> CanExecute(operationType)

                    operationType == AccountOperationType.WITHDRAWAL -> {
                        CouponPaymentExpectedNotBlocked(
                            operationType,
                            response.text,

                            accountsCache.accounts[0].run {
                                SelectBankAccountDto(
                                    id,
                                    info.contractType,
                                    summary.balance
                                )
                            }
                        )
                    }

                    else -> createBlockedAccountOperationItem(
                        response.expectedPayments,
                        operationType
                    )
                }
            }
            .subscribe(
                { operationItem ->
                    if (operationItem is CanExecute) {
                        // An operation that can run now leads to bank-account selection for a
                        // withdrawal; any other type goes into the close flow, with its asset and
                        // balance checks.
                        if (operationItem.operationType == AccountOperationType.WITHDRAWAL)
                            actionsSource.onNext(
                                MainActionItem.OpenSelectBankAccount(
                                    accountsCache.accounts[0]
                                )
                            )
                        else
                            startCloseAccountProcess()
                    } else {
                        // When assets exist, the warning screen replaces HaveExpectedPayments,
                        // because the label return leaves this lambda early.
                        checkAssetsCountAndShowWarning { return@subscribe }
                        actionsSource.onNext(MainActionItem.HaveExpectedPayments(operationItem))
                    }
                },
                { } // nothing
            )
    }

    /**
     * Составить item для счета, операция по которому возможна только после того,
     * как придет оплата купона по активу
     *
     * @param expectedPayments - информация об ожиаемых зачислениях
     */
    private fun createBlockedAccountOperationItem(
        expectedPayments: List<ExpectedPaymentResponse>,
        operationType: AccountOperationType
    ): AccountOperationOpportunityItem {
        // Фильтрация активов по assetId ожидаемых платежей
        val assetsIds = expectedPayments.map { it.assetId }
        // Assets keep the cache order, and payments whose assetId matches no cached asset are
        // dropped. Duplicate payment ids do not duplicate assets, and an uninitialized
        // assetsInfoCache throws here.
        val assets = assetsInfoCache.assets.filter { assetsIds.contains(it.assetId) }

        /*
        Составление для последующей передачи во фрагмент актива
         */
        val assetItems: List<IdeaLinkableData> = assets.map {
            // requireNotNull throws IllegalArgumentException for an asset without ideaInfo; inside
            // checkOperationOpportunity's map that becomes a stream error.
            val name = requireNotNull(it.ideaInfo).name
            val dto = AssetActivityDto(
                accountId = accountsCache.accounts[0].id,
                assetId = it.assetId,
                ideaId = requireNotNull(it.ideaInfo).id,
                securityId = requireNotNull(it.ideaInfo).securityId,
                balance = accountsCache.accounts[0].summary.balance,
                offerPrice = requireNotNull(it.ideaInfo).offerPrice,
                bidPrice = requireNotNull(it.ideaInfo).bidPrice,
                volume = it.volume,
                ideaType = IdeaType.IDEA.type
            )
            // Each entry pairs the asset id and idea name with the data needed to open that
            // asset's screen for the first account.
            IdeaLinkableData(it.assetId, name, dto)
        }

        return CouponPaymentExpectedBlocked(
            operationType,
            assetItems
        )
    }

    /**
     * Returns the days left until three years after the contract date. It returns 0 when accounts
     * are not cached or the date is not in yyyy-MM-dd form, and a negative number once the term
     * has passed.
     */
    private fun daysBeforeUsingTaxReduction(): Int {
        if (!::accountsCache.isInitialized) return 0

        var contractDate: LocalDate =
            try {
                LocalDate.parse(
                    accountsCache.accounts[0].info.contractDate,
                    DateTimeFormatter.ofPattern("yyyy-MM-dd")
                )
            } catch (e: DateTimeParseException) {
                return 0
            }
        // The three years are added to the parsed date before counting, so the count runs from
        // today to that anniversary.
        contractDate = contractDate.plusYears(3)
        // Counting from today to the later date gives a positive count while the anniversary is
        // ahead; toInt is enough for any day span of that size.
        return ChronoUnit.DAYS.between(LocalDate.now(), contractDate).toInt()
    }

    // endregion

    fun actions(): ViewOutput<MainActionItem> {
        return actions.asOutput()
    }

    /**
     * Подключение к стриму, который возвращает информацию об аккаунтах,
     * В случае если пользователь разлогинился, то возвращает false,
     * если залогинился и аккаунты загружены - true, а если в процессе произошла
     * ошибка - AccountsLoadingException
     */
    fun accounts(): ViewOutput<Boolean> {
        return accounts.asOutput()
    }

    /**
     * Подключение к стриму, в котором возвращается информация о том,
     * активен ли фрагмент
     * в данный момент
     */
    fun isFragmentActive(): ViewOutput<Boolean> {
        return isFragmentActive.asOutput()
    }

    /**
     * Установить информацию о том, сейчас фрагмент находится на экране или нет
     */
    fun setFragmentIsActive(isActive: Boolean) {
        // Each call hands the output a new one-item stream carrying the flag.
        isFragmentActive.source(
            Observable.just(isActive),
            errorAdapter
        )
    }

    /**
     * Структура, хранящая информацию о
     * табах и их отображении, показываемая вьюшкам
     */
    fun tabsScreens(): ViewOutput<List<TabScreen>> {
        return tabsScreens.asOutput()
    }

    fun menuItems(): ViewOutput<MenuItems> {
        return menuItems.asOutput()
    }

    fun broadcastReceived(requestId: String?, action: String?) {
        // requestId only has to be non-null and non-empty; its value is not otherwise used. Any
        // action other than the two SMEV ones is ignored.
        if (requestId != null && requestId.isNotEmpty() && action != null) {
            if ("com.sparun.septem.ACTION_SMEV_SUCCESS" == action) {
                // Once EdoContractImmediate has set the holder flag, neither SMEV result is
                // reported.
                if (!InvokeEdoStateHolder.getInstance().invoke) {
                    actionsSource.onNext(MainActionItem.SmevSuccess)
                }
            } else if ("com.sparun.septem.ACTION_SMEV_FAIL" == action) {
                if (!InvokeEdoStateHolder.getInstance().invoke) {
                    actionsSource.onNext(MainActionItem.SmevFail)
                }
            }
        }
    }

    /**
     * Прослушивание внешних действий пользователя
     */
    fun userAction(userAction: MainUserAction) {
        when (userAction) {
            // Both dialogs lead to the same profile-edit screen for the annual PND update.
            MainUserAction.SMEV_ERROR_DIALOG_POSITIVE_BUTTON_CLICKED,
            MainUserAction.PND_DIALOG_POSITIVE_BUTTON_CLICKED -> {
                actionsSource.onNext(MainActionItem.EditProfileOpenForPndAnnuallyUpdate)
            }
        }
    }

    /**
     * Сохранение информации о том,
     * какой таб на нижней панели был показан
     */
    fun setTabSelected(selectedTab: MainActionItem) {
        // This feeds the menu visibility stream; only SelectedAssetsTab can show the menu.
        selectedTabNumberSubject.onNext(selectedTab)
    }
}
