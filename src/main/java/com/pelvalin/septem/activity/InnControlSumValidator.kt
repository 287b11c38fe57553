/*
 * Checks the control digits of an INN: a ten-digit value checks only its last digit, and a
 * twelve-digit value checks the second-to-last digit and then the last.
 */
package com.pelvalin.septem.activity

import kotlin.jvm.JvmStatic

object InnControlSumValidator {
    private val innCheckArray = intArrayOf(3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8)

    @JvmStatic
    fun isInnControlSumValid(inn: String): Boolean {
        return (inn.length == 10 || checkInnStepControlNumber(inn, 1)) && checkInnStepControlNumber(inn, 2)
    }

    // Weighted digit sum mod 11 mod 10 must equal the control digit for this step
    private fun checkInnStepControlNumber(inn: String, step: Int): Boolean {
        var sum = 0
        for (index in 0 until (inn.length - (3 - step))) {
            // The offset lines the end of the weight table up with the last summed digit, so a
            // 10-digit INN at step 2 starts at weight index 2 (2, 4, 10, …, 8).
            sum += (inn[index] - '\u0030') * innCheckArray[14 - inn.length - step + index]
        }
        return sum % 11 % 10 == (inn[inn.length - (3 - step)] - '\u0030')
    }
}
