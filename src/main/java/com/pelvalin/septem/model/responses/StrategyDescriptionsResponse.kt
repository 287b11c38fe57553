package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Ответ API для короткого описания стратегии
 */
@JsonClass(generateAdapter = true)
data class StrategyDescriptionsResponse(
    @Json(name = "strategy_descriptions")
    val strategyDescriptions: List<StrategyDescription>
) {

    /**
     * Короткое описание стратегии
     */
    @JsonClass(generateAdapter = true)
    data class StrategyDescription(
        @Json(name = "slug")
        val slug: String,

        @Json(name = "short_name")
        val shortName: String,

        @Json(name = "risk_level")
        val riskLevel: Int,

        @Json(name = "risk_level_name")
        val riskLevelName: String,

        @Json(name = "strategy_yield")
        val strategyYield: Double,

        @Json(name = "benchmark_chart_image")
        val benchmarkChartImage: String,

        @Json(name = "features_list")
        val featuresList: List<Feature>
    ) {

        /**
         * Одна из фич стратегии
         */
        @JsonClass(generateAdapter = true)
        data class Feature(
            @Json(name = "position")
            val position: Int,

            @Json(name = "title")
            val title: String,

            @Json(name = "value")
            val value: String
        )
    }
}
