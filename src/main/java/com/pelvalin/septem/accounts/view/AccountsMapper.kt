/*
 * Turns a network AccountsResponse into view data. accounts() maps every account through
 * account(), sorts them, and maps the overall summary. account() reuses summary() for the
 * per-account figures and builds a display name from the contract type. An unrecognised contract
 * type in any single account makes the whole mapping throw.
 */
package com.pelvalin.septem.accounts.view

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.data.AccountsResponse
import javax.inject.Inject

class AccountsMapper @Inject constructor(private val resources: Resources) {

    fun accounts(response: AccountsResponse): Accounts {
        // Accounts are sorted by total value, highest first. Ties are ordered by display name,
        // then by id, so the order stays the same between runs. For example, two accounts each
        // worth 500.0, named "A" and "B", come out as "A", then "B".
        val accounts = response.accounts
                .asSequence()
                .map(::account)
                .sortedWith(compareByDescending<Accounts.Account> { it.summary.totalValue }
                        .thenBy { it.name }
                        .thenBy { it.id })
                .toList()
        val summary = summary(response.summary)
        return Accounts(accounts, summary)
    }

    fun summary(summary: AccountsResponse.Summary): Accounts.Summary {
        return Accounts.Summary(
                balance = summary.balance,
                totalValue = summary.totalValue,
                incomeTotal = summary.incomeTotal,
                incomeTotalPercent = summary.incomeTotalPercent,
                incomeYear = summary.incomeYear,
                incomeYearPercent = summary.incomeYearPercent,
                reserved = summary.reserved
        )
    }

    fun account(account: AccountsResponse.Account): Accounts.Account {
        return Accounts.Account(
                id = account.id,
                name = accountName(account.accountInfo.contractType),
                status = account.status,
                haveOrders = account.haveOrders,
                summary = summary(account.summary),
                info = Accounts.Account.Info(
                        account.accountInfo.contractNumber,
                        account.accountInfo.contractType,
                        account.accountInfo.contractDate,
                        account.accountInfo.fullName,
                        account.accountInfo.cashUsageConfirmed
                )
        )
    }

    /**
     * Contract types 0 to 3 each map to a localized string resource. Any other value throws
     * IllegalArgumentException, which propagates up through account() and accounts().
     */
    private fun accountName(contractType: Int): String {
        return when (contractType) {
            0 -> resources.getString(R.string.accounts_trust_account)
            1 -> resources.getString(R.string.accounts_brokerage_service_account)
            2 -> resources.getString(R.string.accounts_individual_investment_trust_account)
            3 -> resources.getString(R.string.accounts_individual_investment_brokerage_service_account)
            else -> throw IllegalArgumentException("Unsupported contract type")
        }
    }
}
