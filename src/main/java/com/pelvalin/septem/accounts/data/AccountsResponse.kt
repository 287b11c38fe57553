/*
 * Models the accounts payload for Moshi: a list of accounts plus an overall summary, where each
 * account carries its own summary and contract details. The JSON keys come from the @Json names,
 * so renaming a Kotlin property does not change the wire format.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountsResponse(
    @Json(name = "accounts") val accounts: List<Account>,
    @Json(name = "summary") val summary: Summary
) {
    /**
     * Each account reuses the outer Summary type for its own figures, so a change to Summary
     * affects both levels of the JSON.
     */
    @JsonClass(generateAdapter = true)
    data class Account(
        @Json(name = "id") val id: Int,
        @Json(name = "status") val status: Int,
        @Json(name = "have_orders") val haveOrders: Boolean,
        @Json(name = "summary") val summary: Summary,
        @Json(name = "account_info") val accountInfo: AccountInfo
    ) {
        @JsonClass(generateAdapter = true)
        data class AccountInfo(
            @Json(name = "contract_number") val contractNumber: String,
            @Json(name = "contract_type") val contractType: Int,
            @Json(name = "contract_date") val contractDate: String,
            @Json(name = "full_name") val fullName: String,
            @Json(name = "cash_usage_confirmed") val cashUsageConfirmed: Boolean
        )
    }

    /**
     * Only the two percent fields are nullable. Every other figure must be present and non-null
     * for parsing to succeed.
     */
    @JsonClass(generateAdapter = true)
    data class Summary(
        @Json(name = "balance") val balance: Double,
        @Json(name = "total_value") val totalValue: Double,
        @Json(name = "income_total") val incomeTotal: Double,
        @Json(name = "income_total_percent") val incomeTotalPercent: Double?,
        @Json(name = "income_year") val incomeYear: Double,
        @Json(name = "income_year_percent") val incomeYearPercent: Double?,
        @Json(name = "reserved") val reserved: Double
    )
}
