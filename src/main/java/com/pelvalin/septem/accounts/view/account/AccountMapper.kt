/*
 * Turns an account response into the display strings held by Account. Every amount goes through
 * one DecimalFormat that groups thousands with a space, uses a comma as the decimal separator and
 * keeps at most two fraction digits, so 1234567.891 becomes "1 234 567,89" before it is placed
 * into a string resource. The income percentage arrives as a fraction and is scaled by
 * incomePercent.
 */
package com.pelvalin.septem.accounts.view.account

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountStatus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import javax.inject.Inject

class AccountMapper @Inject constructor(private val resources: Resources) {

    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        // The getter returns a copy of the symbols, so the edited copy has to be assigned back or
        // the separators would not change.
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }

    /**
     * Zero income gets the up icon (>= 0) but the plain format (> 0 is needed for the positive
     * format); a null percentage is treated as 0 and shows the missing-value text.
     */
    fun map(account: AccountsResponse.Account) = Account(
        isClosed = account.status == AccountStatus.CLOSED.status,
        iconIndicatorResource = if (account.summary.incomeTotal >= 0.0) R.drawable.up_icon else R.drawable.down_icon,
        total = resources.getString(
            R.string.account_value_with_ruble_symbol,
            decimalFormatter.format(account.summary.totalValue)
        ),
        balance = resources.getString(
            R.string.account_summary_balance,
            decimalFormatter.format(account.summary.balance)
        ),
        reserve = resources.getString(
            R.string.account_summary_reserve,
            decimalFormatter.format(account.summary.reserved)
        ),
        income = if (account.summary.incomeTotal > 0.0) {
            resources.getString(
                R.string.account_positive_value_with_ruble_symbol,
                decimalFormatter.format(account.summary.incomeTotal)
            )
        } else {
            resources.getString(
                R.string.account_value_with_ruble_symbol,
                decimalFormatter.format(account.summary.incomeTotal)
            )
        },
        incomePercent = incomePercent(account.summary.incomeTotalPercent ?: 0.0)
    )

    private fun incomePercent(incomePercent: Double): String {
        // The fraction is scaled to percent: 0.1234 gives 12.34, shown as "12,34"; 2.5 gives 250,
        // shown as infinity; 0 or a loss gives the missing-value string.
        val value = incomePercent * 100.0
        return when {
            value <= 0 -> {
                resources.getString(R.string.account_missing_value)
            }
            // Values above 200 % are shown as the infinity sign
            value > 200 -> {
                DecimalFormatSymbols().infinity
            }
            else -> {
                resources.getString(
                    R.string.account_positive_value_with_percent,
                    decimalFormatter.format(value)
                )
            }
        }
    }
}
