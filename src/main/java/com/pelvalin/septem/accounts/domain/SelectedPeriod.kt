/*
 * A period string plus whether it names a year or a month.
 */
package com.pelvalin.septem.accounts.domain

data class SelectedPeriod(val period: String, val type: Type) {

    enum class Type {
        YEAR,
        MONTH
    }
}
