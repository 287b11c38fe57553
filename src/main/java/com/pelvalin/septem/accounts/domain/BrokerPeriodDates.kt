/*
 * Holds the earliest and latest year-month pairs of a period as plain integers.
 */
package com.pelvalin.septem.accounts.domain

data class BrokerPeriodDates(
    val minYear: Int,
    val minMonth: Int,
    val maxYear: Int,
    val maxMonth: Int
)
