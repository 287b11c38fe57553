/*
 * Holds a user id and a security key read from the user_id and security_key JSON fields.
 */
package com.pelvalin.septem.zenviren.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ZenvirenCredentials(
        @Json(name = "user_id") val userId: Int,
        @Json(name = "security_key") val securityKey: String
)
