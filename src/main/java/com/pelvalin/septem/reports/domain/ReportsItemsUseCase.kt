package com.pelvalin.septem.reports.domain

import com.pelvalin.septem.reports.data.LastDepoReportDateRepository
import com.pelvalin.septem.reports.domain.ReportContent.BrokerReport
import com.pelvalin.septem.reports.domain.ReportContent.DepoOpenAccountReport
import com.pelvalin.septem.reports.domain.ReportContent.DepoOperationsReport
import io.reactivex.Observable
import javax.inject.Inject

class ReportsItemsUseCase @Inject constructor(
    private val lastDepoReportDateRepository: LastDepoReportDateRepository
) {
    // Max date by default (in case we haven't selected a day)
    private var maxDateCache: String = ""

    // Max date in the selected period
    private var dayDateCache: String = ""

    // Year or month selected for the broker report
    private var brokerReportDateCache: String = ""

    /**
     * Exactly one of year, month or day is passed, so the caches of the others stay unchanged.
     */
    operator fun invoke(date: String, dateType: DateType) = when (dateType) {
        DateType.YEAR -> getItems(yearDate = date)
        DateType.MONTH -> getItems(monthDate = date)
        DateType.DAY -> getItems(dayDate = date)
        DateType.NONE -> getItems()
    }

    private fun getItems(
        yearDate: String = "",
        monthDate: String = "",
        dayDate: String = ""
    ): Observable<List<ReportContent>> {
        // Set when invoke is called, not on subscription; an empty day keeps the earlier choice.
        if (dayDate.isNotEmpty()) dayDateCache = dayDate
        return lastDepoReportDateRepository.data().map {
            // Refreshed on each repository emission, so maxDate follows the latest stored date.
            maxDateCache = it.date

            // if we're switching time periods, default to the previous month or year
            val reportMonthDate = when {
                yearDate.isNotEmpty() -> yearDate
                monthDate.isNotEmpty() -> monthDate
                else -> ""
            }

            // DAY and NONE calls leave the broker period as last chosen.
            if (reportMonthDate.isNotEmpty()) brokerReportDateCache = reportMonthDate

            // Broker report first, then operations, then the open-account report.
            listOf(
                BrokerReport(brokerReportDateCache),
                DepoOperationsReport(dayDateCache, maxDateCache),
                DepoOpenAccountReport
            )
        }
    }
}
