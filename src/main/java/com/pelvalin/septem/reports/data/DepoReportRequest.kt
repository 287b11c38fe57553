/*
 * Depo report request: a required report type and an optional on_date that defaults to null.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepoReportRequest(
  @Json(name = "report_type")
  val reportType: String,
  @Json(name = "on_date")
  val onDate: String? = null,
)
