/*
 * Describes the account-description payload. Each property is read from the snake_case key named
 * in its @Json annotation, and generateAdapter asks Moshi for a generated adapter that requires
 * all six values.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDescriptionResponse(
        @Json(name = "type_name") val typeName: String,
        @Json(name = "contract_type") val contractType: Int,
        @Json(name = "tariff_description") val tariff: String,
        @Json(name = "features_list") val featuresList: List<String>,
        @Json(name = "documents_text") val documentsText: String,
        @Json(name = "documents_list") val documentsList: Map<String, String>
)
