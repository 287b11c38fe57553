/*
 * Sends a depository report request and, once the API call completes, emits the ReportType derived
 * from the same type string.
 */
package com.pelvalin.septem.reports.domain

import com.pelvalin.septem.api.SeptemApi
import com.pelvalin.septem.reports.data.DepoReportRequest
import com.pelvalin.septem.reports.view.ReportType
import io.reactivex.Observable
import javax.inject.Inject

class DepoReportUseCase @Inject constructor(
    val api: SeptemApi
) {
    operator fun invoke(
        reportType: String,
        onDate: String? = null
    ): Observable<ReportType> {
        val request = DepoReportRequest(
            reportType = reportType,
            onDate = onDate
        )
        // andThen subscribes to the Observable only after the API call completes, so an API error
        // ends the stream without emitting a report type.
        return api.getDepoReport(request).andThen(Observable.just(ReportType.from(reportType)))
    }
}
