/*
 * Carries the id of a signed document to send by email, as JSON "document_id".
 */
package com.pelvalin.septem.documents.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendSignedDocumentByEmailRequest(
    @Json(name = "document_id") val documentId: Int
)
