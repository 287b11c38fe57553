/*
 * Produces the texts shown after a successful order and computes order totals. map picks the info
 * message by operation mode and, for purchases, by idea type. It also formats the account balance
 * with the same comma-decimal formatter used by the buy screen. The balance is marked visible only
 * for plain ideas. total is independent of map and adds or subtracts the commission depending on
 * the mode.
 */
package com.pelvalin.septem.createOperation.view.orderResult.success

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.ideaInfo.view.IdeaType
import java.text.DecimalFormat
import javax.inject.Inject

class OrderInfoMapper @Inject constructor(private val resources: Resources) {
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }

    fun map(
        ideaData: IdeaData,
        volume: Int,
        commission: Double,
        account: AccountsResponse.Account,
        mode: OperationMode,
        ideaType: Int
    ): OrderInfo {
        // The title is the same preorder title in every mode.
        val title = resources.getString(R.string.ordering_success_title_preorder)
        val infoText = when (mode) {
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> {
                when (IdeaType.from(ideaType)) {
                    IdeaType.IDEA -> resources.getString(R.string.ordering_success_info_preorder_buy, volume, ideaData.name)
                    // Initial offerings use a plural resource in which volume serves both as the
                    // count and as the format argument.
                    IdeaType.INITIAL_OFFERING_IDEA -> resources.getString(R.string.ordering_success_info_initial_offering_preorder_buy,
                        ideaData.name,
                        resources.getQuantityString(R.plurals.ordering_success_initial_offering_preorder_buy_count, volume, volume)
                    )
                }
            }
            OperationMode.SALE -> resources.getString(R.string.ordering_success_info_preorder_sale, volume, ideaData.name)
        }
        // The balance comes from the account summary, not from the computed total.
        val balance = resources.getString(R.string.ordering_amount_ruble, decimalFormatter.format(account.summary.balance))
        val balanceVisibility = ideaType == IdeaType.IDEA.type
        return OrderInfo(title, infoText, balance, balanceVisibility)
    }

    fun total(
        price: Double,
        volume: Int,
        commission: Double,
        mode: OperationMode
    ): Double =
        when(mode) {
            // Buying adds the commission and selling subtracts it, so price 100, volume 3 and
            // commission 5 give 305 for a buy and 295 for a sale.
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> price * volume + commission
            OperationMode.SALE -> price * volume - commission
        }
}
