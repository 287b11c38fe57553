/*
 * Describes a new-account request as JSON; cash_usage_confirmed defaults to true when omitted from
 * input or unset by callers.
 */
package com.pelvalin.septem.application.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewAccountRequest(
    @Json(name = "account_type") val accountType: Int,
    @Json(name = "have_a_contract_with_another_broker") val haveAContractWithAnotherBroker: Boolean,
    @Json(name = "cash_usage_confirmed") val cashUsageConfirmed: Boolean = true
)
