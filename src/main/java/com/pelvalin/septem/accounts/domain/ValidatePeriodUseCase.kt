/*
 * Checks a selected month against the account's contract date and end date. It emits a plain Any
 * when the month is accepted and fails the stream with InvalidDateError when it is not. Year
 * periods are never checked, and the month checks run only when the month falls in the current
 * calendar year.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.accounts.data.AccountInfoRepository
import io.reactivex.Observable
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class ValidatePeriodUseCase @Inject constructor(private val accountInfo: AccountInfoRepository) {
    operator fun invoke(period: SelectedPeriod, accountId: Int): Observable<Any> {
        return accountInfo.info(accountId).map {
            if (period.type == SelectedPeriod.Type.YEAR) return@map Any()
            // Parsed as ISO yyyy-MM-dd, and a parse failure becomes a stream error.
            val contractDate = LocalDate.parse(it.contractDate)
            val endDate = it.endDate?.let { date -> LocalDate.parse(date) }
            val currentDate = LocalDate.now()
            // A string that doesn't match yyyy.MM throws DateTimeParseException, which also
            // reaches subscribers as an error.
            val periodDate = YearMonth.parse(period.period, DateTimeFormatter.ofPattern("yyyy.MM"))

            if (currentDate.year == periodDate.year) {
                // Skipped when the account info has no endDate.
                if (endDate != null && periodDate.isAfter(YearMonth.from(endDate))) {
                    throw InvalidDateError(ERROR_MONTH_AFTER_CLOSE_DATE)
                }
                if (periodDate.year < contractDate.year ||
                    (periodDate.year == contractDate.year && periodDate.monthValue < contractDate.monthValue)) {
                    throw InvalidDateError(ERROR_MONTH_BEFORE_OPEN_DATE)
                }
                // Example: on day 4 of month 3, month 2 of the same year is rejected, and from day
                // 6 it passes; only the month immediately before the current one is affected.
                if (currentDate.monthValue - periodDate.monthValue == 1 && currentDate.dayOfMonth < 6 && periodDate.year >= contractDate.year) {
                    throw InvalidDateError(ERROR_MONTH_UNAVAILABLE)
                }
            }
            return@map Any()
        }
    }

    companion object {
        private const val ERROR_MONTH_BEFORE_OPEN_DATE = "Невозможно получить брокерский отчет за " +
                "месяц, предшествующий дате открытия счета"
        private const val ERROR_MONTH_AFTER_CLOSE_DATE = "Невозможно получить брокерский отчет за " +
                "месяц, следующий после даты закрытия счета"
        private const val ERROR_MONTH_UNAVAILABLE = "Невозможно получить брокерский отчет за " +
                "указанный месяц. Месяц становится доступным для получения брокерского отчета " +
                "с 6 дня следующего месяца"
    }
}
