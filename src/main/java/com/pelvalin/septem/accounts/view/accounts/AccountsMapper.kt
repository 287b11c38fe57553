/*
 * Turns an accounts response from the data layer into display models. Each account gets a
 * localized name from its contract type and closed status, a formatted summary and copied contract
 * info, and then the list is sorted. Amounts and percentages all go through one shared
 * DecimalFormat and string templates. The same summary mapping serves both the overall totals and
 * each account. Account naming throws on a contract type it does not handle, which aborts the
 * whole mapping.
 */
package com.pelvalin.septem.accounts.view.accounts

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountsResponse
import com.pelvalin.septem.accounts.domain.AccountStatus
import com.pelvalin.septem.accounts.domain.AccountType
import java.text.DecimalFormat
import javax.inject.Inject

class AccountsMapper @Inject constructor(

    private val resources: Resources

) {

    /**
     * Keeps zero to two fraction digits, so 5.0 prints as 5, 12.5 as 12,5 and 3.456 as 3,46. The
     * symbols getter hands back a copy, so the edited symbols have to be assigned back to take
     * effect.
     */
    private val decimalFormatter: DecimalFormat =
        DecimalFormat().apply {
            minimumFractionDigits = 0
            maximumFractionDigits = 2
            decimalFormatSymbols = decimalFormatSymbols.apply {
                groupingSeparator = ' '
                decimalSeparator = ','
            }
        }

    // Active accounts first, then by total value (largest first), name and id
    fun accounts(response: AccountsResponse) = Accounts(
        accounts = response.accounts.asSequence()
            .map(::account)
            .sortedWith(
                compareBy<Accounts.Account> {
                    // Accounts blocked for balance changes rank with activated ones in group 1.
                    // Every other status, closed included, falls into group 2.
                    if (it.status == AccountStatus.ACTIVATED.status
                        || it.status == AccountStatus.BLOCKED_FOR_CHANGE_BALANCE.status
                    ) 1 else 2
                }.thenByDescending {
                    // Within a group the summary's total value sorts descending, and ties fall
                    // back to the localized name and then the id.
                    it.summary.totalValue
                }.thenBy {
                    it.name
                }.thenBy {
                    it.id
                }
            ).toList(),
        summary = summary(response.summary)
    )

    /**
     * Serves both the response total and each account's own summary. Income above zero uses the
     * positive template, while zero or negative income uses the plain one, yet the indicator is
     * the up icon for zero as well.
     */
    fun summary(summary: AccountsResponse.Summary) = Accounts.Summary(
        balance = summary.balance,
        balanceFormatted = resources.getString(
            R.string.accounts_rest,
            decimalFormatter.format(summary.balance)
        ),
        totalValue = summary.totalValue,
        totalValueFormatted = resources.getString(
            R.string.accounts_value_with_ruble_symbol,
            decimalFormatter.format(summary.totalValue)
        ),
        incomeTotal = summary.incomeTotal,
        incomeTotalFormatted = if (summary.incomeTotal > 0) resources.getString(
            R.string.accounts_positive_value_with_ruble_symbol,
            decimalFormatter.format(summary.incomeTotal)
        ) else resources.getString(
            R.string.accounts_value_with_ruble_symbol,
            decimalFormatter.format(summary.incomeTotal)
        ),
        incomeTotalPercent = if (summary.incomeTotalPercent == null || summary.incomeTotalPercent!! <= 0) {
            // A null or non-positive percent shows the missing-value placeholder instead of a
            // number.
            resources.getString(R.string.accounts_missing_value)
        } else if (summary.incomeTotalPercent!! > 200) {
            // The 200 limit is checked on the raw value before the ×100 scaling below. So 0.125
            // shows as 12,5, and only raw values over 200 switch to the formatter's infinity
            // symbol.
            decimalFormatter.decimalFormatSymbols.infinity
        } else {
            resources.getString(
                R.string.accounts_positive_value_with_percent,
                decimalFormatter.format(100.0.times(summary.incomeTotalPercent!!))
            )
        },
        incomeYear = summary.incomeYear,
        incomeYearPercent = summary.incomeYearPercent,
        reserved = summary.reserved,
        reservedFormatted = resources.getString(
            R.string.accounts_summary_reserve,
            decimalFormatter.format(summary.reserved)
        ),
        indicatorResource = if (summary.incomeTotal >= 0) R.drawable.up_icon else R.drawable.down_icon
    )

    /**
     * The closed status only selects the name variant. The id, status and contract info are copied
     * unchanged.
     */
    fun account(account: AccountsResponse.Account) = Accounts.Account(
        id = account.id,
        name = accountName(account.accountInfo.contractType, account.status == AccountStatus.CLOSED.status),
        status = account.status,
        summary = summary(account.summary),
        info = Accounts.Account.Info(
            contractNumber = account.accountInfo.contractNumber,
            contractType = account.accountInfo.contractType,
            contractDate = account.accountInfo.contractDate,
            fullName = account.accountInfo.fullName,
            cashUsageConfirmed = account.accountInfo.cashUsageConfirmed,
        )
    )

    /**
     * Each of the four known contract types maps to an open or closed label. Any other type throws
     * IllegalArgumentException, so a single unknown type fails the whole accounts() call.
     */
    private fun accountName(contractType: Int, isClosed: Boolean): String {
        return when (contractType) {
            AccountType.DU.type -> when {
                isClosed -> {
                    resources.getString(R.string.accounts_trust_account_closed)
                }
                else -> {
                    resources.getString(R.string.accounts_trust_account)
                }
            }
            AccountType.BO.type -> when {
                isClosed -> {
                    resources.getString(R.string.accounts_brokerage_service_account_closed)
                }
                else -> {
                    resources.getString(R.string.accounts_brokerage_service_account)
                }
            }
            AccountType.IIS_DU.type -> when {
                isClosed -> {
                    resources.getString(R.string.accounts_individual_investment_trust_account_closed)
                }
                else -> {
                    resources.getString(R.string.accounts_individual_investment_trust_account)
                }
            }
            AccountType.IIS.type -> when {
                isClosed -> {
                    resources.getString(R.string.accounts_individual_investment_brokerage_service_account_closed)
                }
                else -> {
                    resources.getString(R.string.accounts_individual_investment_brokerage_service_account)
                }
            }
            else -> {
                throw IllegalArgumentException("Unsupported contract type")
            }
        }
    }
}
