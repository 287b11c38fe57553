/*
 * Models the suggestions reply: a required address list, where each address has an optional
 * free-form data map and two required strings, parsed by the matching Moshi adapters.
 */
package com.pelvalin.septem.dadata.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DaDataReply(
    @Json(name = "suggestions") val suggestions: List<Address>,
) {

    @JsonClass(generateAdapter = true)
    data class Address(
        @Json(name = "data") val info: Map<Any, Any>?,
        @Json(name = "value") val value: String,
        @Json(name = "unrestricted_value") val unrestrictedValue: String,
    ) : Serializable {

        /**
         * Returns only value, so string conversion shows just the short address text.
         */
        override fun toString(): String {
            return value
        }
    }
}
