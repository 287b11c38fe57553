/*
 * Report entries for the reports list; the operations report carries both a selected date and a
 * maximum date.
 */
package com.pelvalin.septem.reports.domain

sealed class ReportContent {
    object DepoOpenAccountReport: ReportContent()

    data class DepoOperationsReport(
        val selectedDate: String,
        val maxDate: String
    ) : ReportContent()

    data class BrokerReport(val selectedDate: String) : ReportContent()
}
