/*
 * Models a response whose one "finance_risk" JSON object carries an integer id, an integer code
 * and a title, parsed through Moshi.
 */
package com.pelvalin.septem.financeRisk.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientFinanceRiskResponse(
    @Json(name = "finance_risk")
    val financeRisk: FinanceRisk,
) {
    @JsonClass(generateAdapter = true)
    data class FinanceRisk(
        @Json(name = "id")
        val id: Int,
        @Json(name = "code")
        val code: Int,
        @Json(name = "title")
        val title: String,
    )
}
