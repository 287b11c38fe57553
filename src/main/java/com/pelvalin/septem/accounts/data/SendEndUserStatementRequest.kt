/*
 * Request body carrying a statement slug under the JSON key slug.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendEndUserStatementRequest(@Json(name = "slug") val slug: String)
