/*
 * Value holder for three integer progress values, a second scale and income.
 */
package com.pelvalin.septem.ideaInfo.view

data class CalculatorParameters(
        val max: Int,
        val progress: Int,
        val secondaryProgress: Int,
        val maxSecondScale: Double,
        val income: Double
)
