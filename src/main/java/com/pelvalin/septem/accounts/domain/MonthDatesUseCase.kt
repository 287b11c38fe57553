/*
 * Fetches an account's last report dates and reduces each one to its year and month, for the start
 * and end of the period.
 */
package com.pelvalin.septem.accounts.domain

import com.pelvalin.septem.api.BrokerageReportApi
import io.reactivex.Observable
import java.time.LocalDate
import javax.inject.Inject

class MonthDatesUseCase @Inject constructor(private val api: BrokerageReportApi) {
    operator fun invoke(accountId: Int): Observable<BrokerPeriodDates> {
        return api.getLastReportDates(accountId).toObservable()
            .map {
                // LocalDate.parse expects ISO yyyy-MM-dd, and a string in another format throws
                // inside map, so the Observable emits an error.
                val startDate = LocalDate.parse(it.startDate)
                val endDate = LocalDate.parse(it.endDate)

                return@map BrokerPeriodDates(
                    startDate.year,
                    startDate.monthValue,
                    endDate.year,
                    endDate.monthValue
                )
            }
    }
}
