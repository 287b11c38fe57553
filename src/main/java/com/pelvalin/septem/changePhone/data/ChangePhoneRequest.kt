/*
 * Request body holding the new phone number under JSON key "number".
 */
package com.pelvalin.septem.changePhone.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChangePhoneRequest(
    @Json(name = "number") val number: String
)
