/*
 * Turns account responses into display Accounts. Each account gets a localized name from its
 * contract type and a ruble-labelled balance string. The list is then sorted by balance, highest
 * first, with ties broken by name and then by id.
 */
package com.pelvalin.septem.createOperation.view.buy

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountsResponse
import java.text.DecimalFormat
import javax.inject.Inject

class AccountsMapper @Inject constructor(
    private val resources: Resources
) {

    /**
     * Shows at most two decimals, drops trailing zeros, and uses a space for grouping and a comma
     * for decimals; e.g. 1234.5 becomes "1 234,5".
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }

    fun map(accounts: List<AccountsResponse.Account>): List<Account> {
        return accounts.map { Account(
            id = it.id,
            name = accountName(it.accountInfo.contractType),
            balance = it.summary.balance,
            balanceFormatted = resources.getString(
                R.string.buy_idea_enter_amount_value_with_ruble,
                decimalFormatter.format(it.summary.balance)
            )
        ) }.sortedWith(compareByDescending<Account> { it.balance }.thenBy { it.name }.thenBy { it.id })
    }

    /**
     * Only contract types 0 to 3 are mapped; any other value throws, which aborts the whole map
     * call.
     */
    private fun accountName(contractType: Int) = when (contractType) {
        0 -> resources.getString(R.string.buy_idea_enter_amount_trust_account)
        1 -> resources.getString(R.string.buy_idea_enter_amount_brokerage_service_account)
        2 -> resources.getString(R.string.buy_idea_enter_amount_individual_investment_trust_account)
        3 -> resources.getString(R.string.buy_idea_enter_amount_individual_investment_brokerage_service_account)
        else -> throw IllegalArgumentException("Unsupported contract type")
    }
}
