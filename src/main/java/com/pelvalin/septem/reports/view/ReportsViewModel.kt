/*
 * Drives a reports screen for one account. It loads report items, reloads them when a year, month
 * or day is picked, and starts report requests. Items come from reportsItemsUseCase through
 * reportContentItemMapper. Calendar bounds come from the latest depo report date and the earliest
 * account contract date. selectYear and selectMonth store selectedPeriod, which onGetReportClick
 * needs for broker reports. Each request type is throttled using timestamps kept in
 * lastReportDatesRepository. Failures become ReportAlert values on reportAlert or calendarAlert.
 */
package com.pelvalin.septem.reports.view

import android.os.Bundle
import com.pelvalin.septem.accounts.data.AccountInfoRepository
import com.pelvalin.septem.accounts.domain.AccountStatus
import com.pelvalin.septem.accounts.domain.AllAccountsUseCase
import com.pelvalin.septem.accounts.domain.BrokerPeriodDates
import com.pelvalin.septem.accounts.domain.MonthDatesUseCase
import com.pelvalin.septem.accounts.domain.SelectedPeriod
import com.pelvalin.septem.accounts.view.AccountsMapper
import com.pelvalin.septem.api.exceptions.EmailNotConfirmedException
import com.pelvalin.septem.helpers.DateTimeHelper
import com.pelvalin.septem.reports.data.LastDepoReportDateRepository
import com.pelvalin.septem.reports.data.LastDepoReportDateResponse
import com.pelvalin.septem.reports.data.LastReportsRequestsTimeRepository
import com.pelvalin.septem.reports.domain.BrokerageReportFileUseCase
import com.pelvalin.septem.reports.domain.DateType
import com.pelvalin.septem.reports.domain.DepoReportUseCase
import com.pelvalin.septem.reports.domain.GetPeriodUseCase
import com.pelvalin.septem.reports.domain.ReportExceptions
import com.pelvalin.septem.reports.domain.ReportsItemsUseCase
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import ru.cylevik.architecture.mvvm.RxViewModel
import ru.cylevik.architecture.mvvm.RxViewOutput
import ru.cylevik.architecture.mvvm.ViewOutput

class ReportsViewModel @Inject constructor(
    private val reportsItemsUseCase: ReportsItemsUseCase,
    private val allAccountsUseCase: AllAccountsUseCase,
    private val accountsMapper: AccountsMapper,
    private val dateMapper: DateMapper,
    private val lastDepoReportDateRepository: LastDepoReportDateRepository,
    private val accountInfoRepository: AccountInfoRepository,
    private val depoReport: DepoReportUseCase,
    private val reportContentItemMapper: ReportContentItemMapper,
    private val brokerageReportFile: BrokerageReportFileUseCase,
    private val getPeriodUseCase: GetPeriodUseCase,
    private val lastReportDatesRepository: LastReportsRequestsTimeRepository,
    private val monthDates: MonthDatesUseCase,
    arguments: Bundle,
    private val errorAdapter: RxViewOutput.ErrorAdapter
) : RxViewModel() {

    companion object {
        /**
         * Minimum gap in milliseconds between two requests of the same report type. It is compared
         * in onGetReportClick against the time elapsed since the stored timestamp for that type.
         */
        const val REQUEST_TIME_DELAY = 60000L
    }

    /**
     * Each call to source on this output swaps in a new item stream. The first stream, set in
     * init, queries with an empty string and DateType.NONE; the select methods later replace it.
     */
    private val reportItems = RxViewOutput<List<ReportContentItem>>(this)
    private val monthYearCalendar = RxViewOutput<BrokerPeriodDates>(this)
    private val dayCalendar = RxViewOutput<Pair<Long, Long>>(this)
    /**
     * Trigger only; each emission from onDayClick recomputes the day calendar bounds.
     */
    private val dayIn = PublishSubject.create<Any>()
    private val calendarAlertIn = PublishSubject.create<ReportAlert>()
    private val calendarAlert = RxViewOutput<ReportAlert>(this)
    private val reportAlert = RxViewOutput<ReportAlert>(this, true)
    /**
     * Fed only by the doOnError handler in onGetReportClick, and set as the source of reportAlert
     * in init.
     */
    private val reportAlertSubject = PublishSubject.create<ReportAlert>()
    private val completed = RxViewOutput<ReportType>(this)
    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing argument gives account id 0.
     */
    private val accountId: Int = arguments.getInt("ACCOUNT_ID_KEY")

    /**
     * Null until selectYear or selectMonth runs. selectDay does not change it, so a broker report
     * uses the last year or month picked.
     */
    private var selectedPeriod: SelectedPeriod? = null

    init {
        reportAlert.source(reportAlertSubject, errorAdapter)

        val reportsOut: Observable<List<ReportContentItem>> = reportsItemsUseCase
            .invoke("", DateType.NONE)
            .map { reportContentItemMapper.map(it) }
        reportItems.source(reportsOut, errorAdapter)

        calendarAlert.source(calendarAlertIn, errorAdapter)

        val dayCalendarSource = dayIn
            .switchMap {
                // take(1) makes each click give exactly one bounds pair and then complete.
                // switchMap drops a pair still pending when a newer click arrives.
                Observable.combineLatest(
                    lastDepoReportDateRepository.data(),
                    getSortedAccountsContractDates(),
                    BiFunction { maxDate: LastDepoReportDateResponse, minDate: List<LocalDate> ->
                        val maxDateMillis = dateMapper.fromStringToLong(maxDate.date, "yyyy-MM-dd")
                        // first() is the earliest contract date because the list is sorted
                        // ascending. An empty account list makes first() throw inside the
                        // combiner, which errors the stream.
                        val minDateMillis = dateMapper.fromStringToLong(
                            minDate.first().toString(),
                            "yyyy-MM-dd"
                        )
                        // The pair is (earliest contract date, last depo report date), both
                        // converted by dateMapper from yyyy-MM-dd strings.
                        Pair(minDateMillis, maxDateMillis)
                    }).take(1)
            }
        dayCalendar.source(dayCalendarSource, errorAdapter)
    }

    fun onMonthYearClick(item: ReportContentItem.BrokerReport) {
        monthYearCalendar.source(
            monthDates.invoke(accountId)
                .doOnError {
                    // doOnError only reports the failure as a calendar alert; the error still
                    // reaches monthYearCalendar's errorAdapter.
                    if (it is EmailNotConfirmedException) {
                        calendarAlertIn.onNext(ReportAlert.EmailNotConfirmed)
                    } else {
                        calendarAlertIn.onNext(ReportAlert.OtherError(it.message))
                    }
                },
            errorAdapter
        )
    }

    fun onDayClick(item: ReportContentItem.DepoOperationsReport) = dayIn.onNext(Any())

    fun selectYear(year: String) {
        val reportsOut = reportsItemsUseCase
            .invoke(year, DateType.YEAR)
            .map { reportContentItemMapper.map(it) }

        reportItems.source(reportsOut, errorAdapter)
        // The year string is stored as passed in, so a later broker report uses that exact text.
        selectedPeriod = SelectedPeriod(year, SelectedPeriod.Type.YEAR)
    }

    fun selectMonth(month: Int, year: Int) {
        val dateQuery: Calendar = Calendar.getInstance()
        // clear() resets every field, so the date is the first day of the chosen month at midnight
        // rather than keeping today's day and time.
        dateQuery.clear()
        dateQuery[Calendar.YEAR] = year
        // Calendar.MONTH is zero-based, so callers pass 0 for the first month and 11 for the last.
        dateQuery[Calendar.MONTH] = month
        // "LLLL" is the standalone month name in the default locale, lowercased and followed by
        // the year. This text is the query for the month's items.
        val selectedMonth = SimpleDateFormat(
            "LLLL yyyy", Locale.getDefault()
        ).format(dateQuery.time).lowercase(Locale.getDefault())
        val reportsOut = reportsItemsUseCase
            .invoke(selectedMonth, DateType.MONTH)
            .map { reportContentItemMapper.map(it) }

        reportItems.source(reportsOut, errorAdapter)
        // The stored period uses "yyyy.MM" with a one-based, two-digit month, so month index 2 is
        // stored as 03.
        selectedPeriod = SelectedPeriod(
            SimpleDateFormat("yyyy.MM", Locale.getDefault()).format(dateQuery.time),
            SelectedPeriod.Type.MONTH
        )
    }

    fun selectDay(date: String) {
        val reportsOut = reportsItemsUseCase
            .invoke(date, DateType.DAY)
            .map { reportContentItemMapper.map(it) }

        reportItems.source(reportsOut, errorAdapter)
    }

    fun onGetReportClick(item: ReportContentItem) {
        // For a broker report with no selected period, `?: return` leaves the method without
        // making a request or changing any output.
        val getReport: Observable<ReportType> = when (item) {
            is ReportContentItem.BrokerReport -> getBrokerReport(selectedPeriod ?: return)
            is ReportContentItem.DepoOperationsReport -> getDepoOperationsReport(item.selectedDate)
            is ReportContentItem.DepoOpenAccountReport -> getDepoOpenAccountReport()
        }
        val request1 = getReport
            .doOnNext { lastReportDatesRepository[it.type] = System.currentTimeMillis() }
        // The throttle check runs each time the stored timestamp map emits; an empty map means
        // nothing was requested before, so the request runs directly.
        val canSendRequestSource = lastReportDatesRepository.data()
            .switchMap {
                if (it.isNotEmpty()) {
                    // This key has to equal the type the matching request emits, or the stored
                    // timestamp is never found and the throttle has no effect.
                    val requestType = when (item) {
                        is ReportContentItem.BrokerReport -> ReportType.RequestBroker().type
                        is ReportContentItem.DepoOperationsReport -> ReportType.RequestDepo().type
                        is ReportContentItem.DepoOpenAccountReport -> ReportType.RequestDepoActions().type
                    }
                    val now = System.currentTimeMillis()
                    // -1 marks "never requested". For example, with the last request at T and now
                    // at T+45000, deltaTime is 45000, which is below 60000, so RecentlyRequested
                    // is returned; at T+60000 the request runs.
                    val lastDateRequest = it.getOrDefault(requestType, -1L)
                    if (lastDateRequest != -1L) {
                        val deltaTime = now - lastDateRequest
                        // 1 min === 60 sec === 60000 ms
                        if (deltaTime < REQUEST_TIME_DELAY) {
                            return@switchMap Observable.error(
                                ReportExceptions.RecentlyRequested("Отчет уже был запрошен менее минуты назад")
                            )
                        }
                    }
                    request1
                } else request1
            }
            .doOnError {
                // Each error is turned into a specific alert here, and it still propagates to
                // completed's errorAdapter afterwards.
                reportAlertSubject.onNext(
                    when (it) {
                        null -> ReportAlert.OtherError()
                        is EmailNotConfirmedException -> ReportAlert.EmailNotConfirmed
                        is ReportExceptions.RecentlyRequested -> ReportAlert.RecentlyRequested
                        is ReportExceptions.PeriodAvailableNextMonth -> ReportAlert.ReportsPeriodAvailableNextMonth
                        is ReportExceptions.PeriodAvailableTomorrow -> ReportAlert.ReportsPeriodAvailableTomorrow
                        else -> ReportAlert.OtherError(it.message)
                    }
                )
            }

        completed.source(canSendRequestSource, errorAdapter)
    }

    /**
     * Each contract date is parsed by LocalDate.parse in ISO yyyy-MM-dd form, so a date in another
     * form errors the whole stream; the result is sorted from earliest to latest.
     */
    private fun getSortedAccountsContractDates(): Observable<List<LocalDate>> {
        return allAccountsUseCase.invoke()
            .map { response ->
                response.accounts.map { account ->
                    accountsMapper.account(account)
                }
            }
            .map { accounts ->
                accounts.map {
                    LocalDate.parse(it.info.contractDate)
                }
            }
            .map { contractDates ->
                contractDates.sortedWith(Comparator { date1, date2 -> date1.compareTo(date2) })
            }
    }

    /**
     * The selected period is first resolved for this account, then the file is requested;
     * switchMap cancels an earlier file request if the period emits again.
     */
    private fun getBrokerageReportFile(selectedPeriod: SelectedPeriod): Observable<ReportType> =
        getPeriodUseCase.invoke(selectedPeriod, accountId)
            .switchMap { brokerageReportFile.invoke(accountId, it) }

    /**
     * The last four characters of the date are removed before parsing, so selectedDate must be "dd
     * MMMM yyyy" followed by exactly four more characters.
     */
    private fun getDepoOperationsReport(date: String) =
        depoReport.invoke(
            "request_depo",
            DateTimeHelper.StringToDate(
                src = date.dropLast(4),
                inputFormat = "dd MMMM yyyy",
                outputFormat = "yyyy-MM-dd"
            )
        )

    private fun getDepoOpenAccountReport() = depoReport.invoke("request_depo_actions")

    /**
     * Looks up this account by id; if no account matches, [0] throws and the returned stream
     * errors.
     */
    private fun getBrokerReport(selectedPeriod: SelectedPeriod): Observable<ReportType> {
        val contractDate = allAccountsUseCase
            .invoke()
            .map { response ->
                response.accounts.filter { accountResponse ->
                    accountResponse.id == accountId
                }[0]
            }
            .switchMap { accountResponse ->
                val account = accountsMapper.account(accountResponse)
                val date = LocalDate.parse(account.info.contractDate)
                val now = LocalDate.now()
                // True when the contract was signed in the current calendar month.
                val accountRegisteredInTheCurrentMonth = date.year == now.year && date.monthValue == now.monthValue
                // The contract month is the month before the current one, and today is before day 6.
                // For example, a contract in month 3 with today on day 5 of month 4 counts; day 6
                // does not.
                val accountRegisteredInJune1st = date.year == now.minusMonths(1).year &&
                        now.minusMonths(1).monthValue == date.monthValue && now.dayOfMonth < 6
                // Either condition blocks the broker report with PeriodAvailableNextMonth.
                val notAvailableForCurrentMonth = accountRegisteredInTheCurrentMonth || accountRegisteredInJune1st
                // Closed accounts get one extra check first: if the account's end date is today,
                // the request fails with PeriodAvailableTomorrow, and otherwise it follows the
                // same path as open accounts.
                if (account.status == AccountStatus.CLOSED.status) {
                    accountInfoRepository.info(account.id)
                        .switchMap {
                            if (LocalDate.parse(it.endDate) == now) {
                                return@switchMap Observable.error(ReportExceptions.PeriodAvailableTomorrow())
                            }
                            logicForNotClosedAccounts(notAvailableForCurrentMonth, selectedPeriod)
                        }
                } else {
                    logicForNotClosedAccounts(notAvailableForCurrentMonth, selectedPeriod)
                }
            }
        return contractDate
    }

    private fun logicForNotClosedAccounts(
        notAvailableForCurrentMonth: Boolean,
        selectedPeriod: SelectedPeriod
    ): Observable<ReportType> {
        return if (notAvailableForCurrentMonth) {
            // This throw happens inside a switchMap lambda, where RxJava catches it and delivers
            // it as an onError, so it reaches the alert mapping in onGetReportClick.
            throw ReportExceptions.PeriodAvailableNextMonth()
        } else {
            getBrokerageReportFile(selectedPeriod)
        }
    }

    /**
     * Each accessor exposes its output through asOutput for the view to observe.
     */
    fun reportsItems(): ViewOutput<List<ReportContentItem>> = reportItems.asOutput()

    fun monthYearCalendar(): ViewOutput<BrokerPeriodDates> = monthYearCalendar.asOutput()

    fun dayCalendar(): ViewOutput<Pair<Long, Long>> = dayCalendar.asOutput()

    fun reportAlert(): ViewOutput<ReportAlert> = reportAlert.asOutput()

    fun calendarAlert(): ViewOutput<ReportAlert> = calendarAlert.asOutput()

    fun completed(): ViewOutput<ReportType> = completed.asOutput()
}
