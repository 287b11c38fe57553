/*
 * Classifies a SNILS string as VALID, ERROR_ALL_ZEROES, TOO_SHORT or NOT_VALID. Checks run in
 * order: zero count, length, the low-number exemption, then a weighted digit sum compared with the
 * last two digits.
 */
package com.pelvalin.septem.helpers.snils

object SnilsValidator {

    private const val SNILS_LENGTH = 11

    fun validate(snils: String): SnilsValidateResult {

        // Zeros are counted anywhere in the input, so this check runs before the length check.
        val onlyZeros = snils.filter { it == '0' }
        if (onlyZeros.length == SNILS_LENGTH) return SnilsValidateResult.ERROR_ALL_ZEROES

        if (snils.length < SNILS_LENGTH) return SnilsValidateResult.TOO_SHORT

        // Numbers up to 001-001-998 are accepted without a checksum check
        if (snils.substring(0, 9).toInt() <= "001001998".toInt()) {
            return SnilsValidateResult.VALID
        }

        // The last two characters form the expected checksum, e.g. an ending of "07" gives 7.
        val chkSumRequired = "${snils[snils.length - 2]}${snils[snils.length - 1]}".toInt()

        var sum = 0
        // With 11 digits the weights run from 9 for the first digit down to 1 for the ninth.
        for (i in 0 until snils.length - 2) {
            sum += (snils[i] - '0') * (snils.length - 2 - i)
        }

        if (sum < 100 && chkSumRequired == sum) {
            return SnilsValidateResult.VALID
        } else if (sum == 100 || sum == 101) {
            if (chkSumRequired == 0) {
                return SnilsValidateResult.VALID
            }
        } else {
            // Sums of 102 and above are reduced, e.g. 205 % 101 = 3, and then checked again below.
            sum %= 101
        }

        if (sum < 100 && chkSumRequired == sum) {
            return SnilsValidateResult.VALID
        } else if (sum == 100 || sum == 101) {
            if (chkSumRequired == 0) {
                return SnilsValidateResult.VALID
            }
        } else {
            return SnilsValidateResult.NOT_VALID
        }

        return SnilsValidateResult.NOT_VALID
    }

    enum class SnilsValidateResult {
        VALID,
        ERROR_ALL_ZEROES,
        TOO_SHORT,
        NOT_VALID,
    }
}
