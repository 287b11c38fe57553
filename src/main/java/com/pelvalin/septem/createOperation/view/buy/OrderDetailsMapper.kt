/*
 * Builds the OrderDetails for the buy screen from the account balance, the offered or user-entered
 * price, the volume and the commissions. map turns the commissions into display items, picks a
 * unit price, totals it with the commission values and subtracts the total from the balance to get
 * the rest. Every amount is formatted through the shared decimalFormatter and a ruble string
 * resource. It also derives the price validation error and whether the next step is enabled.
 */
package com.pelvalin.septem.createOperation.view.buy

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.createOperation.view.Commission
import com.pelvalin.septem.createOperation.view.CommissionCollective
import java.text.DecimalFormat
import javax.inject.Inject

class OrderDetailsMapper @Inject constructor(private val resources: Resources) {
    /**
     * Shows up to two fraction digits and drops trailing zeros, with a comma as the decimal
     * separator, so 12.5 prints as 12,5 and 3.0 as 3.
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }

    fun map(
        account: Account,
        enteredPrice: String,
        offerPrice: Double,
        clearOfferPrice: Double,
        myPriceEnabled: Boolean,
        isEditPrice: Boolean,
        volume: Int,
        commissions: List<CommissionCollective>,
        reserve: Boolean,
        ideaType: Int
    ): OrderDetails {
        val comms = commissions(commissions)
        // With the user's own price, the entered value is scaled by offerPrice / clearOfferPrice,
        // so entered 90 with offer 105 and clear 100 gives 94.5. An empty field gives 0.0, and
        // without the user's own price the offer price is used as is.
        var price = if (myPriceEnabled) {
            if (enteredPrice.isNotEmpty()) {
                enteredPrice.toString().toDouble() * offerPrice / clearOfferPrice
            } else {
                0.0
            }
        } else {
            offerPrice
        }
        // With price 94.5, volume 2 and commissions summing to 10, the total is 199. The rest is
        // balance minus total and can go negative.
        var totalAmount = total(price, volume, comms)
        var residue = account.balance - totalAmount
        // The error text is set whenever the field is empty, even when the user's own price is
        // off.
        val myPriceError = if (enteredPrice.isEmpty()) {
            resources.getString(R.string.my_price_edit_text_error)
        } else {
            null
        }
        // Next is disabled only when reserve, price editing and the user's own price are all on
        // and the field is empty.
        val errorVisibility =
            !reserve || !isEditPrice || !myPriceEnabled || enteredPrice.isNotEmpty()
        // Unlike price, this keeps the entered value unscaled, and falls back to clearOfferPrice
        // unless both editing and the user's own price are on.
        val realOfferPrice = when {
            isEditPrice && myPriceEnabled -> {
                if (enteredPrice.isNotEmpty()) {
                    enteredPrice.toString().toDouble()
                } else {
                    0.0
                }
            }
            else -> {
                clearOfferPrice
            }
        }
        return OrderDetails(
            rest = residue,
            restFormatted = rubleAmount(residue),
            total = totalAmount,
            totalFormatted = rubleAmount(totalAmount),
            commissions = comms,
            price = price,
            myPriceInRubles = rubleAmount(price),
            clearOfferPrice = realOfferPrice,
            nextEnabled = errorVisibility,
            priceValidateError = myPriceError,
            reserve = reserve,
            availableVolumeVisibility = reserve,
            ideaType = ideaType
        )
    }

    private fun total(
        offerPrice: Double,
        volume: Int,
        commissions: List<Commission>
    ): Double =
        offerPrice * volume + commissions.sumByDouble { it.value }

    /**
     * Each source commission keeps its type name and value and gains a ruble-formatted label.
     */
    private fun commissions(commissions: List<CommissionCollective>) = commissions.map {
        Commission(
            it.commissionTypeName,
            it.value,
            resources.getString(R.string.buy_idea_enter_amount_value_with_ruble, decimalFormatter.format(it.value))
        )
    }

    private fun rubleAmount(price: Double): String {
        val formattedPrice = decimalFormatter.format(price)
        return resources.getString(R.string.buy_idea_enter_amount_value_with_ruble, formattedPrice)
    }
}
