/*
 * Turns a PeriodType into a pair of start and end date strings. mapToFilter gives ISO yyyy-MM-dd
 * strings and mapToUi gives "dd MMMM yyyy" strings. Fixed periods end on today's date and count
 * back from it. AllTime gives two empty strings, and Another uses the dates it carries.
 */
package com.pelvalin.septem.operationsHistory.view

import com.pelvalin.septem.operationsHistory.domain.PeriodType
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class PeriodMapper @Inject constructor() {
    /**
     * Month, Quarter and Year start one month, three months or one year before today. minusMonths
     * clamps to the target month's last day: a Month range taken on the 31st of a month that
     * follows a 30-day month starts on the 30th. Another passes its stored strings through
     * unchanged and throws Error if either is null.
     */
    fun mapToFilter(period: PeriodType): Pair<String, String> = when (period) {
        PeriodType.AllTime -> Pair("", "")
        PeriodType.Month -> Pair(
            LocalDate.now().minusMonths(1).format(DateTimeFormatter.ISO_LOCAL_DATE),
            LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)
        )
        PeriodType.Quarter -> Pair(
            LocalDate.now().minusMonths(3).format(DateTimeFormatter.ISO_LOCAL_DATE),
            LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE))
        PeriodType.Year -> Pair(
            LocalDate.now().minusYears(1).format(DateTimeFormatter.ISO_LOCAL_DATE),
            LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE))
        is PeriodType.Another -> Pair(
            (period as? PeriodType.Another)?.startDate ?: throw Error("Period start date cannot be null"),
            (period as? PeriodType.Another)?.endDate ?: throw Error("Period end date cannot be null")
        )
    }

    /**
     * Covers the same periods as mapToFilter but formats them for display. For Another, each
     * stored date is parsed as an ISO local date, so a string in any other form makes
     * LocalDate.parse throw. A null date becomes an empty string instead of an error.
     */
    fun mapToUi(period: PeriodType): Pair<String, String> {
        // ofPattern without a locale uses the default format locale, so "MMMM" prints the full
        // month name in the device language.
        val localDateFormat = DateTimeFormatter.ofPattern("dd MMMM yyyy")
        return when (period) {
            PeriodType.AllTime -> Pair("", "")

            PeriodType.Month -> Pair(
                LocalDate.now().minusMonths(1).format(localDateFormat),
                LocalDate.now().format(localDateFormat)
            )

            PeriodType.Quarter -> Pair(
                LocalDate.now().minusMonths(3).format(localDateFormat),
                LocalDate.now().format(localDateFormat)
            )

            PeriodType.Year -> Pair(
                LocalDate.now().minusYears(1).format(localDateFormat),
                LocalDate.now().format(localDateFormat)
            )

            is PeriodType.Another -> Pair(
                (period as? PeriodType.Another)?.startDate?.let { LocalDate.parse(it) }?.format(localDateFormat)
                    ?: "",
                (period as? PeriodType.Another)?.endDate?.let { LocalDate.parse(it) }?.format(localDateFormat)
                    ?: ""
            )
        }
    }
}
