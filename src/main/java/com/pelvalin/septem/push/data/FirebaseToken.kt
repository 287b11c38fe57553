/*
 * A push token that Moshi serializes under the "token" key; EMPTY is the fallback when no token is
 * stored.
 */
package com.pelvalin.septem.push.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseToken(@Json(name = "token") val token: String = "") {
    companion object {
        val EMPTY = FirebaseToken()
    }
}
