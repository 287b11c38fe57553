package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data class to deserialize receipt data response
 */
@JsonClass(generateAdapter = true)
data class ReceiptDataResponse(

    @Json(name = "correspondent_account")
    val correspondentAccount: String? = null,

    @Json(name = "purpose")
    val purpose: String? = null,

    @Json(name = "bank_name")
    val bankName: String? = null,

    @Json(name = "bic")
    val bic: String? = null,

    @Json(name = "kpp")
    val kpp: String? = null,

    @Json(name = "settlement_account")
    val settlementAccount: String? = null,

    @Json(name = "recipient")
    val recipient: String? = null,

    @Json(name = "bank_inn")
    val bankInn: String? = null,

    @Json(name = "err_code")
    val errCode: Int = 0,

    @Json(name = "message")
    val message: String? = null,
)
