/*
 * Error types for report requests, nested together under one ReportExceptions holder.
 */
package com.pelvalin.septem.reports.domain

class ReportExceptions {
    class RecentlyRequested(message: String): Throwable(message)
    class PeriodAvailableTomorrow: Throwable()
    class PeriodAvailableNextMonth: Throwable()
}
