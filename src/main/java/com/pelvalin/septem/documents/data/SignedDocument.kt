/*
 * Holds one signed document read from JSON. Id, sign time and type are required; account number
 * and content may be null.
 */
package com.pelvalin.septem.documents.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedDocument(
    @Json(name = "id") val id: Int,
    @Json(name = "sign_datetime") val signDateTime: String,
    @Json(name = "doc_type") val docType: String,
    @Json(name = "account_number") val accountNumber: String?,
    @Json(name = "content") val content: String?
)
