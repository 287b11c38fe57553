/*
 * Holds the signed-documents list response: a total count and the parsed SignedDocument entries.
 */
package com.pelvalin.septem.documents.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedDocumentsResponse(
    @Json(name = "total") val total: Int,
    @Json(name = "documents") val documents: List<SignedDocument>
)
