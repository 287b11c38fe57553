package com.pelvalin.septem.reports.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * First and last dates a brokerage report can be requested for
 */
@JsonClass(generateAdapter = true)
data class BrokerReportDatesResponse(
        @Json(name = "start_date")
        val startDate: String,
        @Json(name = "end_date")
        val endDate: String
)
