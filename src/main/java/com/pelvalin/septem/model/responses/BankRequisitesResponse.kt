/*
 * Models a response that holds an optional "bank_requisites" object whose four string fields are
 * all required; both classes get Moshi-generated adapters.
 */
package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankRequisitesResponse(
    @Json(name = "bank_requisites")
    val bankRequisites: BankRequisites?
) {
    /**
     * Because the fields are non-null, the generated adapter throws when any key is missing or
     * null.
     */
    @JsonClass(generateAdapter = true)
    data class BankRequisites(
        @Json(name = "bic")
        val bic: String,
        @Json(name = "bank_name")
        val bankName: String,
        @Json(name = "bank_location")
        val bankLocation: String,
        @Json(name = "correspondent_account")
        val correspondentAccount: String
    )
}
