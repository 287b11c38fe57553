/*
 * Carries a brokerage report request, an account id with start and end dates as strings, under
 * snake_case JSON keys.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrokerageReportRequest(
  @Json(name = "account_id")
  val accountId: Int,
  @Json(name = "start_date")
  val startDate: String,
  @Json(name = "end_date")
  val endDate: String,
)
