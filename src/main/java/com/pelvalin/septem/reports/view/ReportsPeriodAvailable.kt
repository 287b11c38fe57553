/*
 * Closed set of two singleton cases, so a when over it needs no else.
 */
package com.pelvalin.septem.reports.view

sealed class ReportsPeriodAvailable {
    object Tomorrow : ReportsPeriodAvailable()
    object NextMonth : ReportsPeriodAvailable()
}
