package com.pelvalin.septem.reports.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Deposit report last available dates
 */
@JsonClass(generateAdapter = true)
data class LastDepoReportDatesResponse(
        @Json(name = "start_date")
        val startDate: String,
        @Json(name = "end_date")
        val endDate: String
)
