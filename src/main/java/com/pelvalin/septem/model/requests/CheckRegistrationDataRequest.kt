/*
 * Carries an email and phone pair that Moshi serializes under keys of the same names.
 */
package com.pelvalin.septem.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckRegistrationDataRequest(
        @Json(name = "email") val email: String,
        @Json(name = "phone") val phone: String
)
