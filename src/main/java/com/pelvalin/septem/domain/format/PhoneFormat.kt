/*
 * Converts phone numbers between a masked "+7 (000) 000 00 00" display form and a digits-only
 * form, using one mask object built once and shared.
 */
package com.pelvalin.septem.domain.format

import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString

class PhoneFormat {

    companion object {

        private const val PHONE_FORMAT = "+7 ([000]) [000] [00] [00]"
        private val mask = Mask(PHONE_FORMAT, listOf())

        @JvmStatic
        fun format(number : String) : String {
            return mask.apply(CaretString(string = number, caretPosition = 0, caretGravity = CaretString.CaretGravity.FORWARD(false))).formattedText.string
        }

        @JvmStatic
        fun unformatted(number : String): String {
            // Keeps only digits, so "+7 (912) 345 67 89" becomes "79123456789", with the leading 7
            // included.
            return number.toCharArray().filter { it.isDigit() }.toCharArray().joinToString("")
        }
    }
}
