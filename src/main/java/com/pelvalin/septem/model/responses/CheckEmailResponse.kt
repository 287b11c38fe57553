package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response to the check email request.
 *
 * @see [CheckEmailResponseJsonAdapter]
 */
@JsonClass(generateAdapter = true)
data class CheckEmailResponse(
        @Json(name = "status")
        val status: Boolean
)
