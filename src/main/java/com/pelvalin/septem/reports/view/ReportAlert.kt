/*
 * Closed set of alert kinds for the reports screen; only the catch-all case carries data, an
 * optional message.
 */
package com.pelvalin.septem.reports.view

sealed class ReportAlert {
    object EmailNotConfirmed : ReportAlert()
    object RecentlyRequested : ReportAlert()
    object ReportsPeriodAvailableTomorrow : ReportAlert()
    object ReportsPeriodAvailableNextMonth : ReportAlert()
    data class OtherError(val message: String? = null) : ReportAlert()
}
