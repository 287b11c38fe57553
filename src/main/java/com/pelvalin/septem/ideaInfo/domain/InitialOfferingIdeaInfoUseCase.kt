/*
 * Builds the data for the initial-offering idea screen. It chooses either a placeholder model for
 * demo users or a model built from the user's accounts, then fetches the offering by idea id and
 * pairs the two into InitialOfferingIdeaInfoModel. The demo flag drives that choice through
 * switchMap, so each new flag value rebuilds the model. For signed-in users, three account streams
 * are joined with combineLatest, so the model first appears once all three have emitted and is
 * rebuilt whenever any of them changes.
 */
package com.pelvalin.septem.ideaInfo.domain

import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountStatus
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.domain.AccountsUseCase
import com.pelvalin.septem.accounts.view.AccountsMapper
import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.api.exceptions.AccountNotFoundException
import com.pelvalin.septem.ideaInfo.view.initialOffering.InitialOfferingIdeaInfoDataModel
import com.pelvalin.septem.ideas.domain.IdeasPreferences
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import javax.inject.Inject

class InitialOfferingIdeaInfoUseCase @Inject constructor(
    private val api: SeptemApi,
    isDemoUserUseCase: IsDemoUserUseCase,
    private val accountsMapper: AccountsMapper,
    private val accountsUseCase: AccountsUseCase,
    private val ideasPreferences: IdeasPreferences
) {

    /**
     * Replayed and reference-counted so that the branch choice and hasIisYield share one upstream
     * subscription while either is active, and a late subscriber gets the latest flag at once.
     */
    private val isDemoUserShared: Observable<Boolean> = isDemoUserUseCase().replay(1).refCount()

    operator fun invoke(
        ideaId: Int,
        accountId: Int
    ): Observable<InitialOfferingIdeaInfoModel> {
        // switchMapSingle drops an in-flight offering request whenever a new data model arrives,
        // then requests again for the new one.
        return createInitialOfferingIdeaInfoDataModel(accountId)
            .switchMapSingle { dataModel ->
                api.getInitialOffering(ideaId).map { infoResponse ->
                    InitialOfferingIdeaInfoModel(dataModel, infoResponse)
                }
            }
    }

    private fun createInitialOfferingIdeaInfoDataModel(accountId: Int): Observable<InitialOfferingIdeaInfoDataModel> {
        return isDemoUserShared.switchMap { isDemoUser ->
            if (isDemoUser || accountId < 0) {
                ideaInfoForDemoUser(isDemoUser)
            } else {
                ideaInfoForAuthUser(accountId, isDemoUser)
            }
        }
    }

    private fun ideaInfoForDemoUser(isDemoUser: Boolean): Observable<InitialOfferingIdeaInfoDataModel> {
        // The values -1 and -1.0 mark the count, type and balances as absent; no account data is
        // read.
        return Observable.just(
            InitialOfferingIdeaInfoDataModel(
                isDemoUser = isDemoUser,
                filterLayoutVisibility = false,
                isFilterChecked = false,
                hasActiveAccounts = false,
                hasCashUsageNotConfirmed = false,
                accountsCount = -1,
                accountType = -1,
                allAccountsSummaryBalance = -1.0,
                accountSummaryBalance = -1.0
            )
        )
    }

    private fun ideaInfoForAuthUser(
        accountId: Int,
        isDemoUser: Boolean
    ): Observable<InitialOfferingIdeaInfoDataModel> {

        // An AccountNotFoundException from accountSummaryBalance or accountType ends this stream
        // with an error when no account has accountId.
        return Observable.combineLatest(
            hasIisYield(accountId),
            accounts(),
            summaryBalanceData(accountId),
            Function3 { hasIIsYield, accounts, balance ->
                InitialOfferingIdeaInfoDataModel(
                    isDemoUser = isDemoUser,
                    filterLayoutVisibility = hasIIsYield,
                    isFilterChecked = isFilterChecked(),
                    hasActiveAccounts = hasActiveAccounts(accounts),
                    hasCashUsageNotConfirmed = hasCashUsageNotConfirmed(accounts),
                    accountsCount = accounts.size,
                    accountType = accountType(accounts, accountId),
                    allAccountsSummaryBalance = balance.first,
                    accountSummaryBalance = balance.second
                )
            }
        )
    }

    /**
     * Only the account whose id matches emits; for example, contract type IIS or IIS_DU gives
     * true. If no account matches, this stream never emits, so the combineLatest calls above never
     * emit either. A true demo flag forces true.
     */
    private fun hasIisYield(accountId: Int): Observable<Boolean> {
        return Observable.combineLatest(
            accounts()
                .flatMap { Observable.fromIterable(it) }
                .filter { account ->
                    account.id == accountId
                }
                .map { account ->
                    accountsMapper.account(account)
                }
                .map {
                    it.info.contractType
                }
                .map { contractType ->
                    contractType == AccountType.IIS.type || contractType == AccountType.IIS_DU.type
                },
            isDemoUserShared,
            BiFunction { hasIisYield: Boolean, isDemoUser: Boolean ->
                hasIisYield || isDemoUser
            }
        )
    }

    private fun isFilterChecked(): Boolean {
        // Read each time the combiner runs, so a changed preference appears only on the next
        // emission; a null preference counts as unchecked.
        return ideasPreferences.yieldFilter.get() ?: false
    }

    private fun accounts(): Observable<List<AccountsResponse.Account>> {
        // Each call builds its own replayed chain, so the sharing covers only subscribers of that
        // one returned observable.
        return accountsUseCase().map { it.accounts }.replay(1).refCount()
    }

    private fun hasCashUsageNotConfirmed(accounts: List<AccountsResponse.Account>): Boolean {
        // True when any activated account has cashUsageConfirmed false; accounts with other
        // statuses are ignored, and an empty list gives false.
        return accounts
            .filter { account ->
                account.status == AccountStatus.ACTIVATED.status
            }
            .map { account ->
                account.accountInfo.cashUsageConfirmed
            }
            .contains(false)
    }

    private fun summaryBalanceData(accountId: Int): Observable<Pair<Double, Double>> {
        // first holds the summary balance over all accounts and second the balance of accountId;
        // for example, 1500.0 and 300.0 give Pair(1500.0, 300.0).
        return Observable.combineLatest(
            allAccountsSummaryBalance(),
            accountSummaryBalance(accountId),
            BiFunction { balance: Double, analyticsClickAmount: Double ->
                Pair(balance, analyticsClickAmount)
            }
        )
    }

    private fun allAccountsSummaryBalance(): Observable<Double> {
        return accountsUseCase().map { accountsResponse ->
            accountsResponse.summary.balance
        }
    }

    private fun accountSummaryBalance(accountId: Int): Observable<Double> {
        return accountsUseCase()
            .map { accountsResponse ->
                val accountSummary = accountsResponse.accounts.firstOrNull {
                    it.id == accountId
                }?.summary ?: throw AccountNotFoundException(accountId.toString())

                accountSummary.balance
            }
    }

    private fun hasActiveAccounts(accounts: List<AccountsResponse.Account>): Boolean {
        val accountActiveStatusList = accounts.map { account ->
            account.status == AccountStatus.ACTIVATED.status
        }
        // True if at least one account is activated; an empty list gives false.
        return accountActiveStatusList.contains(true)
    }

    private fun accountType(
        accounts: List<AccountsResponse.Account>,
        accountId: Int
    ): Int {
        val account = accounts.firstOrNull {
            it.id == accountId
        } ?: throw AccountNotFoundException(accountId.toString())

        return accountsMapper.account(account).info.contractType
    }
}
