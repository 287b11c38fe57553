/*
 * Builds the detail model for one idea by first putting together an IdeaInfoDataModel of user and
 * account context, then fetching the idea and passing both to the preorders mapper. A shared
 * demo-user flag picks the branch. A non-demo user with a non-negative account id gets account
 * flags, contract type and balances, combined from several account streams. Everyone else gets
 * placeholder values plus slider parameters derived from calculator data. Each stage uses
 * switchMap, so a new flag or context model drops the idea or calculator fetch still in flight.
 */
package com.pelvalin.septem.ideaInfo.domain

import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountStatus
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.accounts.domain.AccountsUseCase
import com.pelvalin.septem.accounts.view.AccountsMapper
import com.pelvalin.septem.api.exceptions.AccountNotFoundException
import com.pelvalin.septem.api.exceptions.CalculatorLoadingException
import com.pelvalin.septem.ideaInfo.data.IdeaInfoRepository
import com.pelvalin.septem.ideaInfo.view.CalculatorParameters
import com.pelvalin.septem.ideaInfo.view.IdeaInfoDataModel
import com.pelvalin.septem.ideaInfo.view.IdeaInfoPreordersMapper
import com.pelvalin.septem.ideas.data.CalculatorDataRepository
import com.pelvalin.septem.ideas.data.CalculatorDataResponse
import com.pelvalin.septem.ideas.domain.IdeasPreferences
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import javax.inject.Inject

class IdeaInfoUseCase @Inject constructor(
    private val ideaInfoRepository: IdeaInfoRepository,
    private val ideaInfoPreordersMapper: IdeaInfoPreordersMapper,
    isDemoUserUseCase: IsDemoUserUseCase,
    private val accountsUseCase: AccountsUseCase,
    private val accountsMapper: AccountsMapper,
    private val calculatorDataRepository: CalculatorDataRepository,
    private val ideasPreferences: IdeasPreferences
) {

    /**
     * replay(1).refCount() shares one upstream subscription between createIdeaInfoDataModel and
     * hasIisYield and hands the last flag to late subscribers; the upstream is disposed once the
     * last subscriber leaves.
     */
    private val isDemoUserUseCase = isDemoUserUseCase()
        .replay(1)
        .refCount()

    /**
     * Emits again whenever the context model changes, and only the newest model is mapped, because
     * switchMap cancels the earlier idea request.
     */
    operator fun invoke(ideaId: Int, accountId: Int): Observable<IdeaInfoModel> {
        return createIdeaInfoDataModel(ideaId, accountId)
            .switchMap{ ideaInfoDataModel -> ideaInfo(ideaId, accountId, ideaInfoDataModel)}
    }

    private fun ideaInfo(ideaId: Int, accountId: Int, ideaInfoDataModel: IdeaInfoDataModel): Observable<IdeaInfoModel> =
        ideaInfoRepository.idea(ideaId, accountId)
            .map{ideaInfoResponse ->
                ideaInfoPreordersMapper.map(ideaInfoResponse, ideaInfoDataModel)
            }

    private fun createIdeaInfoDataModel(ideaId: Int, accountId: Int): Observable<IdeaInfoDataModel> {
        // A negative account id sends even a non-demo user down the demo path, with calculator
        // data and no account lookups.
        return isDemoUserUseCase.switchMap { isDemoUser ->
                if (!isDemoUser && accountId >= 0) {
                    ideaInfoForAuthUser(accountId, isDemoUser)
                } else {
                    ideaInfoForDemoUser(ideaId, isDemoUser)
                }
            }
    }

    /**
     * combineLatest emits nothing until all three sources have emitted, then recomputes on every
     * emission. Each source calls accountsUseCase separately, so one account update can yield
     * several models. Calculator parameters stay null here, and accountType throws
     * AccountNotFoundException inside the combiner if the account is missing.
     */
    private fun ideaInfoForAuthUser(accountId: Int, isDemoUser: Boolean): Observable<IdeaInfoDataModel> =
        Observable.combineLatest<Boolean, List<AccountsResponse.Account>, Pair<Double, Double>, IdeaInfoDataModel>(
            hasIisYield(accountId),
            accounts(),
            summaryBalanceData(accountId),
            Function3 { hasIisYield, accounts, (totalBalance, accountBalance) ->
                IdeaInfoDataModel(
                    isDemoUser,
                    hasIisYield,
                    isFilterChecked(),
                    hasActiveAccounts(accounts),
                    hasCashUsageNotConfirmed(accounts),
                    accounts.size,
                    accountType(accounts, accountId),
                    totalBalance,
                    accountBalance,
                    null
                )
            }
        )

    /**
     * Calculator data is requested with a null account id, and -1 fills the count, type and
     * balance fields.
     */
    private fun ideaInfoForDemoUser(ideaId: Int, isDemoUser: Boolean): Observable<IdeaInfoDataModel> =
        calculatorData(ideaId, null)
            .switchMap {
                // Demo users get placeholder account data plus the calculator parameters
                Observable.just(
                    IdeaInfoDataModel(
                        isDemoUser,
                        false,
                        false,
                        false,
                        false,
                        -1,
                        -1,
                        -1.0,
                        -1.0,
                        it
                    )
                )
            }

    /**
     * Any repository or mapping error is replaced by a CalculatorLoadingException, so subscribers
     * never see the original cause.
     */
    private fun calculatorData(ideaId: Int, accountId: Int?): Observable<CalculatorParameters> =
        calculatorDataRepository.calculatorData(ideaId, accountId)
            .map(::calculateSliderParameters)
            .onErrorResumeNext(Observable.error(CalculatorLoadingException()))

    /**
     * For example, maxScale 10.7 and maxSecondScale -3.5 give max 10, selected 5 and min -3,
     * because toInt truncates toward zero; the raw maxSecondScale and income pass through
     * unchanged.
     */
    private fun calculateSliderParameters(calculatorDataResponse: CalculatorDataResponse): CalculatorParameters {
        // Only a negative second scale moves the lower bound below zero
        val minScale = if (calculatorDataResponse.maxSecondScale >= 0) 0 else calculatorDataResponse.maxSecondScale.toInt()
        val maxScale = calculatorDataResponse.maxScale.toInt()
        val selectedScale = maxScale / 2

        return CalculatorParameters(
            maxScale,
            selectedScale,
            minScale,
            calculatorDataResponse.maxSecondScale,
            calculatorDataResponse.income
        )
    }

    private fun isFilterChecked(): Boolean {
        // A null preference counts as unchecked. The value is read each time the combiner runs and
        // is not observed, so a preference change alone produces no new model.
        return ideasPreferences.yieldFilter.get() ?: false
    }

    private fun accounts(): Observable<List<AccountsResponse.Account>> = accountsUseCase()
        .map { it.accounts }

    /**
     * True when any activated account has cashUsageConfirmed false; an empty list, or one with no
     * activated accounts, gives false.
     */
    private fun hasCashUsageNotConfirmed(list: List<AccountsResponse.Account>): Boolean {
        return list
            .filter { it.status == AccountStatus.ACTIVATED.status }
            .map { it.accountInfo.cashUsageConfirmed }
            .contains(false)
    }

    private fun hasIisYield(accountId: Int): Observable<Boolean> {
        val accountTypes = listOf(
            AccountType.IIS.type,
            AccountType.IIS_DU.type
        )

        // Only accounts with the matching id reach the mapping, so a list without that account
        // adds no value here.
        val hasAuthUserIisYield =
            accounts()
                .flatMap { Observable.fromIterable(it) }
                .filter { it.id == accountId }
                .map(accountsMapper::account)
                .map { it.info.contractType }
                .map { it in accountTypes }

        // Demo users are always treated as having IIS yield
        return Observable.combineLatest(
            hasAuthUserIisYield,
            isDemoUserUseCase,
            BiFunction<Boolean, Boolean, Boolean> { authHasIisYield, isDemo ->
                authHasIisYield || isDemo
            }
        )
    }

    /**
     * Returns true exactly when at least one account has the activated status.
     */
    private fun hasActiveAccounts(list: List<AccountsResponse.Account>): Boolean {
        val accountStatuses = list
            .map { account -> account.status == AccountStatus.ACTIVATED.status }

        return when {
            accountStatuses.isEmpty() -> false
            !accountStatuses.any { it } -> false
            else -> true
        }
    }

    private fun accountType(list: List<AccountsResponse.Account>, accountId: Int): Int {
        val account = list.firstOrNull { it.id == accountId } ?: throw AccountNotFoundException(accountId.toString())
        return accountsMapper.account(account).info.contractType
    }

    /**
     * Pairs the two balance streams and combines them into (total, account), which
     * ideaInfoForAuthUser destructures.
     */
    private fun summaryBalanceData(accountId: Int): Observable<Pair<Double, Double>> =
        (allAccountsSummaryBalance()
            to accountSummaryBalance(accountId))
            .run { Observable.combineLatest(first, second, BiFunction<Double, Double, Pair<Double, Double>> { total, account -> total to account }) }

    private fun allAccountsSummaryBalance(): Observable<Double> =
        accountsUseCase()
            .map { it.summary.balance }

    /**
     * Throwing inside map turns a missing account into an error that ends the combined stream.
     */
    private fun accountSummaryBalance(accountId: Int): Observable<Double> =
        accountsUseCase()
            .map { accounts -> accounts.accounts.firstOrNull { it.id == accountId }?.summary?.balance
                ?: throw AccountNotFoundException(accountId.toString()) }
}
