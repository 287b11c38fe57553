/*
 * Period choices for the date filter; only Another carries optional start and end dates.
 */
package com.pelvalin.septem.operationsHistory.domain

sealed class PeriodType {
    object AllTime : PeriodType()
    object Month : PeriodType()
    object Quarter : PeriodType()
    object Year : PeriodType()
    data class Another(val startDate: String?, val endDate: String?) : PeriodType()
}
