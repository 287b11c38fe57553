/*
 * Builds the texts for the preorder cancel screen: a description picked by the preorder's type and
 * an SMS title that wraps the phone number. One DecimalFormat, set up once in init, formats the
 * left value only for amount purchases. Quantity purchases and sales pass left to their resources
 * unformatted, and any other type gives an empty string.
 */
package com.pelvalin.septem.preorders.view.cancel

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.preorders.data.PreordersResponse
import com.pelvalin.septem.preorders.domain.PreorderType
import java.text.DecimalFormat
import javax.inject.Inject

class PreorderCancelMapper @Inject constructor(
    private val resources: Resources
) {

    private val decimalFormatter: DecimalFormat

    /**
     * Starting from the default locale's pattern, this sets a space as grouping separator, a comma
     * as decimal separator and zero to two fraction digits. With grouping, 12345.678 becomes "12
     * 345,68" and 10.0 becomes "10".
     */
    init {
        val formatter = DecimalFormat()
        @Suppress("MagicNumber")
        formatter.minimumFractionDigits = 0
        @Suppress("MagicNumber")
        formatter.maximumFractionDigits = 2
        val symbols = formatter.decimalFormatSymbols
        symbols.groupingSeparator = ' '
        symbols.decimalSeparator = ','
        formatter.decimalFormatSymbols = symbols

        this.decimalFormatter = formatter
    }

    /**
     * Each branch compares the raw type value with a PreorderType's type. The two quantity
     * branches differ only in their resource.
     */
    fun info(preorder: PreordersResponse.Preorder): String {
        return when (preorder.type) {
            PreorderType.AMOUNT_PURCHASE.type -> resources.getString(
                R.string.preorder_cancel_amount_info,
                preorder.id,
                preorder.creationDate,
                preorder.securityShortName,
                decimalFormatter.format(preorder.left)
            )
            PreorderType.QUANTITY_PURCHASE.type -> resources.getString(
                R.string.preorder_cancel_quantity_purchase_info_idea,
                preorder.id,
                preorder.creationDate,
                preorder.left,
                preorder.securityShortName
            )
            PreorderType.SALE.type -> resources.getString(
                R.string.preorder_cancel_quantity_sale_info,
                preorder.id,
                preorder.creationDate,
                preorder.left,
                preorder.securityShortName
            )
            else -> ""
        }
    }

    fun smsTitle(phoneNumber: String): String {
        return resources.getString(
            R.string.preorder_cancel_sms_title,
            phoneNumber
        )
    }

}
