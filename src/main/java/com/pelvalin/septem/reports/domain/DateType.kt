/*
 * Granularity of a chosen date, where NONE means nothing was chosen.
 */
package com.pelvalin.septem.reports.domain

enum class DateType {
    YEAR, MONTH, DAY, NONE
}
