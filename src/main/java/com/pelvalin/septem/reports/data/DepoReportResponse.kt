/*
 * Response holding a single required date string read from the JSON key date.
 */
package com.pelvalin.septem.reports.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepoReportResponse(
  @Json(name = "date")
  val date: String,
)
