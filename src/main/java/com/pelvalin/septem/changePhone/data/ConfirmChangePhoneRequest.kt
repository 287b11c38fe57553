/*
 * Request body carrying the SMS confirmation code under JSON key "code".
 */
package com.pelvalin.septem.changePhone.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfirmChangePhoneRequest(
    @Json(name = "code") val code: String
)
