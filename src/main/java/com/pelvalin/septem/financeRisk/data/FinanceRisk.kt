/*
 * Pairs each risk level with an integer code, with UNKNOWN at zero.
 */
package com.pelvalin.septem.financeRisk.data

enum class FinanceRisk(val code: Int) {
    UNKNOWN(0),
    HIGH(1),
    LOW(2)
}
