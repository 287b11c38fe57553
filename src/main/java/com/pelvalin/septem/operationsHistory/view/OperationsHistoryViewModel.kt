/*
 * Turns account and type filters, a period choice and a search query into paged history items,
 * along with a date-range label and a flag telling whether a filter is active. Each input lives in
 * a BehaviorSubject seeded with a default, so every derived stream emits as soon as it is
 * subscribed. The on* methods push new values into those subjects. The operations chain reloads
 * paging on each filter or period change, pairs the pages with accounts data, then remaps the same
 * pages on each new search. Results leave through RxViewOutputs that are exposed only as read-only
 * ViewOutputs.
 */
package com.pelvalin.septem.operationsHistory.view

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.rxjava2.cachedIn
import com.pelvalin.septem.accounts.data.AccountsRepository
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.operationsHistory.data.OperationsResponse
import com.pelvalin.septem.operationsHistory.domain.OperationsPagingUseCase
import com.pelvalin.septem.operationsHistory.domain.PeriodType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class OperationsHistoryViewModel @Inject constructor(
    operations: OperationsPagingUseCase,
    accounts: AccountsRepository,
    operationsMapper: OperationsMapper,
    periodMapper: PeriodMapper,
    arguments: Bundle,
    val errorAdapter: RxViewOutput.ErrorAdapter,
) : RxViewModel() {

    private val operations = RxViewOutput<PagingData<UiItem>>(this)
    private val dates = RxViewOutput<Pair<String, String>>(this)
    private val filterSet = RxViewOutput<Boolean>(this)

    /**
     * Bundle.getInt yields 0 when the key is absent, so that id is then used as the screen's own
     * account.
     */
    private val accountId: Int = arguments.getInt("ACCOUNT_ID_KEY")
    /**
     * The default is the screen's own account with no types, so filterSet starts false and the
     * first query runs with no user input.
     */
    private val filterIn = BehaviorSubject.createDefault<Pair<String?, String?>>(
        Pair(accountId.toString(), "")
    )
    private val periodIn = BehaviorSubject.createDefault<PeriodType>(PeriodType.AllTime)
    internal val searchIn = BehaviorSubject.createDefault<String>("")

    init {

        val datesSource = periodIn
            .map { periodMapper.mapToUi(it) }
        dates.source(datesSource, errorAdapter)

        // The flag is true when the account filter is non-null and differs from the screen's
        // account, or when types are non-empty. Example: with accountId 12, ("12", "") gives
        // false, while (null, "cards") gives true.
        val filterSetSource = filterIn
            .map { (accountsFilter, typesFilter) ->
                (accountsFilter != null && accountsFilter != accountId.toString()) || !typesFilter.isNullOrEmpty()
            }
        filterSet.source(filterSetSource, errorAdapter)


        // Null filter parts fall back to the own account and empty types, so the use case always
        // receives strings. Each switchMap drops the previous inner stream, so a new filter or
        // period abandons the old paging flow. A search change only remaps the cached page data
        // with the mapper, without loading again. Nothing is emitted until accounts.data() has
        // emitted at least once.
        val operationsSource =
            Observable.combineLatest(
                filterIn
                    .map { (accountsFilter, typesFilter) ->
                        Pair(accountsFilter ?: accountId.toString(), typesFilter ?: "")
                    },
                periodIn
                    // a custom period is applied only once both of its dates are chosen
                    .filter { it !is PeriodType.Another || (it.startDate != null && it.endDate != null) }
                    .map { periodMapper.mapToFilter(it) },
                { filter: Pair<String, String>, period: Pair<String, String> ->
                    Pair(
                        filter,
                        period
                    )
                }
            )
                .switchMap { (filters: Pair<String, String>, period: Pair<String, String>) ->
                    Observable.combineLatest(
                        operations(
                            filters.first,
                            filters.second,
                            period.first,
                            period.second
                        )
                            .cachedIn(viewModelScope),
                        accounts.data(),
                        { operations: PagingData<OperationsResponse.Operation>, accountsResponse: AccountsResponse ->
                            Pair(
                                operations,
                                accountsResponse
                            )
                        })
                }
                .switchMap { (operations: PagingData<OperationsResponse.Operation>, accountsResponse: AccountsResponse) ->
                    searchIn
                        .distinctUntilChanged()
                        .map { search ->
                            operationsMapper.map(
                                operations,
                                accountsResponse,
                                search
                            )
                        }
                }

        this.operations.source(operationsSource, errorAdapter)
    }

    fun operations(): ViewOutput<PagingData<UiItem>> = operations.asOutput()

    fun dates(): ViewOutput<Pair<String, String>> = dates.asOutput()

    fun filterSet(): ViewOutput<Boolean> = filterSet.asOutput()

    fun onFilterSet(accounts: String?, types: String?) {
        filterIn.onNext(Pair(accounts, types))
    }

    fun onPeriodSelected(period: PeriodType) {
        // A custom period that lacks a date still updates the dates label, but the operations
        // chain filters it out and keeps the old list.
        periodIn.onNext(period)
    }

    fun onSearchEntered(query: String) {
        // searchIn is internal, so code in the same module can also push to it directly.
        searchIn.onNext(query)
    }
}
