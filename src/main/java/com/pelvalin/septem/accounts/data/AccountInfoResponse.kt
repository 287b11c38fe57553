/*
 * Describes the account-info payload: the description keys plus contract number, dates and status.
 * contract_type, contract_number, contract_date and status are non-null. end_date, type_name,
 * tariff, features and documents are declared nullable, so code that reads them must handle null.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountInfoResponse(
        @Json(name = "type_name") val typeName: String?,
        @Json(name = "contract_type") val contractType: Int,
        @Json(name = "contract_number") val contractNumber: String,
        @Json(name = "contract_date") val contractDate: String,
        @Json(name = "end_date") val endDate: String?,
        @Json(name = "status") val status: Int,
        @Json(name = "tariff_description") val tariff: String?,
        @Json(name = "features_list") val featuresList: List<String>?,
        @Json(name = "documents_text") val documentsText: String?,
        @Json(name = "documents_list") val documentsList: Map<String, String>?
)
