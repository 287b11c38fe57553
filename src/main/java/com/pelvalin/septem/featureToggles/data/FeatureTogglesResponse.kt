/*
 * Holds the feature key strings read from the JSON "features" field.
 */
package com.pelvalin.septem.featureToggles.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureTogglesResponse(
        @Json(name = "features") val features: List<String>
)
