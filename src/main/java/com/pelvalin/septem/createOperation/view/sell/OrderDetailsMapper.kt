/*
 * Turns a balance, an asset's idea and security info, a chosen volume, commission responses and
 * the user's price entry into an OrderDetails for the sell screen. map first converts the
 * commissions. It then picks the unit price from either the entered percentage or the idea's bid
 * price. It subtracts the commissions from price times volume and adds the result to the balance.
 * It also decides the Next flag, the price error and the clean bid percent, formatting every ruble
 * amount with one shared formatter and resource template.
 */
package com.pelvalin.septem.createOperation.view.sell

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.assets.data.AssetsResponse
import com.pelvalin.septem.createOperation.view.Commission
import com.pelvalin.septem.model.responses.CommissionResponse
import java.text.DecimalFormat
import javax.inject.Inject

class OrderDetailsMapper @Inject constructor(
    private val resources: Resources
) {

    /**
     * Shows at most two decimals and none for whole values, with space grouping and a comma
     * decimal mark, so 1500.0 is shown without a fraction part.
     */
    private val decimalFormatter: DecimalFormat = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        // The symbols getter returns a copy, so the edited set must be assigned back below or the
        // separators stay unchanged.
        val symbols = decimalFormatSymbols
        symbols.groupingSeparator = ' '
        symbols.decimalSeparator = ','
        decimalFormatSymbols = symbols
    }

    fun map(
        balance: Double,
        assetInfo: AssetsResponse.AssetsInfo.AssetInfo,
        volume: Int,
        commissions: List<CommissionResponse.Commission>,
        enteredBidPrice: String,
        myPriceEnabled: Boolean,
        isEditPrice: Boolean
    ): OrderDetails {

        // Commissions are converted first because the total subtracts their values.
        val commissionList = commissions(commissions)

        // The entered value is a percentage of the clean bid price, scaled to the bid price
        val price = if (myPriceEnabled) {
            // Example: bid price 1020, clean percent 102 and entry "99,5" give 1020 × 99.5 / 102 =
            // 995. An empty entry or a missing idea gives 0.0, and unparseable text counts as 0.
            if (enteredBidPrice.isNotEmpty() && assetInfo.ideaInfo != null) {
                ((assetInfo.ideaInfo.bidPrice * (enteredBidPrice.replace(',', '.').toDoubleOrNull() ?: 0.0)) / assetInfo.ideaInfo.clearBidPricePercent)
            } else {
                0.0
            }
        } else {
            assetInfo.ideaInfo?.bidPrice ?: 0.0
        }

        val totalPrice = total(
            price,
            volume,
            commissionList
        )

        // Example: price 1000, volume 3 and commissions 5 and 10 give a total of 2985; with
        // balance 500 the rest is 3485.
        val rest = balance + totalPrice

        // Set whenever the entry is empty, regardless of the price mode flags.
        val priceValidationError = if (enteredBidPrice.isEmpty()) {
            resources.getString(R.string.my_price_edit_text_error)
        } else {
            null
        }

        // Next is blocked while editing an own price with no entry, and whenever the volume is
        // zero or exceeds the asset's available volume.
        val isNextEnabled = !(isEditPrice && myPriceEnabled && enteredBidPrice.isEmpty()) &&
                volume != 0 && volume <= assetInfo.volume

        // Only in edit mode with an own price does the entered percentage replace the idea's clean
        // bid percent; empty or unparseable text yields 0.0.
        val clearBidPrice = if (isEditPrice && myPriceEnabled) {
            if (enteredBidPrice.isNotEmpty()) {
                enteredBidPrice.replace(',', '.').toDoubleOrNull() ?: 0.0
            } else {
                0.0
            }
        } else {
            assetInfo.ideaInfo?.clearBidPricePercent ?: 0.0
        }

        return OrderDetails(
            balance = balance,
            balanceFormatted = resources.getString(
                R.string.sell_idea_enter_amount_value_with_ruble,
                decimalFormatter.format(balance)
            ),
            rest = rest,
            restFormatted = resources.getString(
                R.string.sell_idea_enter_amount_value_with_ruble,
                decimalFormatter.format(rest)
            ),
            totalVolume = resources.getString(
                R.string.sell_idea_enter_amount_volume,
                assetInfo.volume
            ),
            commissions = commissionList,
            totalPrice = totalPrice,
            totalPriceFormatted = resources.getString(
                R.string.sell_idea_enter_amount_value_with_ruble,
                decimalFormatter.format(totalPrice)
            ),
            shortName = assetInfo.securityInfo.shortName,
            price = price,
            myPriceInRubles = resources.getString(
                R.string.sell_idea_enter_amount_value_with_ruble,
                decimalFormatter.format(price)
            ),
            isNextEnabled = isNextEnabled,
            clearBidPrice = clearBidPrice,
            priceValidateError = priceValidationError
        )
    }

    private fun total(bidPrice: Double, selectedVolume: Int, commissions: List<Commission>): Double {
        val total = bidPrice * selectedVolume
        // An empty commission list subtracts nothing, leaving plain price times volume.
        val totalCommission = commissions.sumByDouble { it.value }
        return total - totalCommission
    }

    private fun commissions(commissionResponses: List<CommissionResponse.Commission>): List<Commission> {
        // Keeps the response order and formats each value with the same ruble template as the
        // other amounts.
        return commissionResponses.map {
            Commission(
                name = it.commissionTypeName,
                value = it.value,
                valueFormatted = resources.getString(
                    R.string.sell_idea_enter_amount_value_with_ruble,
                    decimalFormatter.format(it.value)
                )
            )
        }
    }
}
