/*
 * Holds the three numbers the calculator endpoint returns, each required and read from snake_case
 * keys.
 */
package com.pelvalin.septem.ideas.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalculatorDataResponse(
    @Json(name = "income") val income: Double,
    @Json(name = "max_scale") val maxScale: Double,
    @Json(name = "max_second_scale") val maxSecondScale: Double
)
