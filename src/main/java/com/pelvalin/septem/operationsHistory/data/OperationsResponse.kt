/*
 * Describes the JSON body of an operations history response for Moshi: a list of operations, each
 * with a nested details object that may hold commissions and a preorder. Each nested class carries
 * its own codegen annotation so Moshi generates a separate adapter for it.
 */
package com.pelvalin.septem.operationsHistory.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter throws JsonDataException when a non-null property such as total is
 * absent or null. Nothing here ties total to the size of operations.
 */
@JsonClass(generateAdapter = true)
data class OperationsResponse(
    @Json(name = "operations") val operations: List<Operation>,
    @Json(name = "total") val total: Long
) {@JsonClass(generateAdapter = true)
/**
 * Type, status and date stay raw Int and String values with no parsing or mapping in this model.
 */
data class Operation(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: Int,
    @Json(name = "date") val date: String,
    @Json(name = "amount") val amount: Double,
    @Json(name = "idea_id") val ideaId: Int?,
    @Json(name = "account_id") val accountId: Int,
    @Json(name = "account_number") val accountNumber: String,
    @Json(name = "details") val details: Details,
    @Json(name = "status") val status: Int
) {
    /**
     * Details itself is required, but every field is nullable, so an empty JSON object still
     * decodes.
     */
    @JsonClass(generateAdapter = true)
data class Details(
    @Json(name = "volume") val volume: Long?,
    @Json(name = "idea_name") val ideaName: String?,
    @Json(name = "price") val price: Double?,
    @Json(name = "clear_price") val clearPrice: Double?,
    @Json(name = "accrued_interest") val accruedInterest: Double?,
    @Json(name = "isin") val isin: String?,
    @Json(name = "issuer_logo_url") val issuerLogoUrl: String?,
    @Json(name = "commissions") val commissions: List<Commission>?,
    @Json(name = "order_date") val orderDate: String?,
    @Json(name = "declared_amount") val declaredAmount: Double?,
    @Json(name = "order_date_and_number_text") val orderDateAndNumberText: String?,
    @Json(name = "masked_settlement_account") val maskedSettlementAccount: String?,
    @Json(name = "bank_name") val bankName: String?,
    @Json(name = "commission_type_name") val commissionTypeName: String?,
    @Json(name = "preorder") val preorder: Preorder?
) {
    /**
     * A missing commissions key decodes to null, which differs from an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class Commission(
        @Json(name = "id") val id: Int,
        @Json(name = "amount") val amount: Double,
        @Json(name = "date") val date: String
    )

    /**
     * Preorder is optional within Details, but once present, both id and creation_date are
     * required.
     */
    @JsonClass(generateAdapter = true)
    data class Preorder(
        @Json(name = "id") val id: Int,
        @Json(name = "creation_date") val creationDate: String
    )
}
}
}
