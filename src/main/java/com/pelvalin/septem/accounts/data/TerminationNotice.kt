/*
 * Notice text, read from and written to the JSON key body.
 */
package com.pelvalin.septem.accounts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TerminationNotice(@Json(name = "body") val body: String)
