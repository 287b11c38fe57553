/*
 * Converts a selected year or month into a start/end pair of ISO date strings for one account. It
 * clamps the pair to the contract's start, the contract's end and today. Account info comes from
 * the repository, and each emission is mapped to a new pair. The start is the contract start if it
 * falls in the selected period, and otherwise the first day of the period. The end is the contract
 * end if it falls in the period, otherwise today for the current period, and otherwise the last
 * day of the period.
 */
package com.pelvalin.septem.reports.domain

import com.pelvalin.septem.accounts.data.AccountInfoRepository
import com.pelvalin.septem.accounts.domain.SelectedPeriod
import io.reactivex.Observable
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class GetPeriodUseCase @Inject constructor(
    private val accountInfo: AccountInfoRepository
) {

    operator fun invoke(
        period: SelectedPeriod,
        accountId: Int
    ): Observable<Pair<String, String>> = accountInfo.info(accountId)
        .map { accountInfo ->
            val contractStart = LocalDate.parse(accountInfo.contractDate)
            // Null when the contract has no end date, which makes both end-in-period checks below
            // false.
            val contractEnd = accountInfo.endDate?.let { LocalDate.parse(it) }
            val currentDate = LocalDate.now()

            // Any type other than YEAR is treated as a month and must be in yyyy.MM form, or
            // parsing throws and the stream errors.
            if (period.type == SelectedPeriod.Type.YEAR) {
                // toInt throws for a non-numeric period, which surfaces as an error on the
                // returned Observable.
                val selectedYear = period.period.toInt()

                // If the contract start date or contract end date are the same year as the selected year, simply return them.
                val contractStartIsSelectedYear = contractStart.year == selectedYear
                val contractEndIsSelectedYear = contractEnd?.year == selectedYear
                val selectedIsCurrentYear = currentDate.year == selectedYear

                Pair(
                    if (contractStartIsSelectedYear) contractStart.toString()
                    else LocalDate.of(selectedYear, 1, 1).toString(), // Otherwise, the first date is the 1st of January of the selected year.
                    if (contractEndIsSelectedYear) contractEnd.toString()
                    else {
                        // If the selected year is the current year and the contract does not end
                        // in it, the range stops at today instead of 31 December.
                        if (selectedIsCurrentYear) currentDate.toString()
                        else LocalDate.of(selectedYear, 12, 31).toString() // And the last date is the 31st of December of the selected year.
                    }
                )
            } else {
                val selectedDate = YearMonth.parse(
                    period.period,
                    DateTimeFormatter.ofPattern("yyyy.MM")
                )
                // YearMonth equality compares the year and the month together, so the same month
                // in another year does not match.
                val contractStartIsSelectedMonth = YearMonth.from(contractStart) == selectedDate
                val contractEndIsSelectedMonth = contractEnd?.let { YearMonth.from(it) } == selectedDate
                val selectedDateIsCurrentDate = selectedDate == YearMonth.from(currentDate)
                Pair(
                    if (contractStartIsSelectedMonth) contractStart.toString() else selectedDate.atDay(1).toString(),
                    if (contractEndIsSelectedMonth) contractEnd.toString() else {
                        // For a month other than the current one, the end is the month's real last
                        // day, e.g. 28 or 29 for February depending on the year.
                        if (selectedDateIsCurrentDate) currentDate.toString()
                        else selectedDate.atDay(selectedDate.lengthOfMonth()).toString()
                    }
                )
            }
        }
}
