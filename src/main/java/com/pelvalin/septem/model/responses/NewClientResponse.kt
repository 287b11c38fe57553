/*
 * Holds a client id (default 0) and an optional key (default null) read from JSON.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewClientResponse(
    @Json(name = "client_id")
    val clientId: Int = 0,
    @Json(name = "key")
    val key: String? = null
) : BaseResponse()
