package com.pelvalin.septem.reports.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Deposit report last available date
 */
@JsonClass(generateAdapter = true)
data class LastDepoReportDateResponse(
        @Json(name = "date")
        val date: String
)
