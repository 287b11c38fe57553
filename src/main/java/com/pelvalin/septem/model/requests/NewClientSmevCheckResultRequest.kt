/*
 * Holds one request identifier, serialized under the JSON key request_id.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewClientSmevCheckResultRequest(
    @Json(name = "request_id") val requestId: String
)
