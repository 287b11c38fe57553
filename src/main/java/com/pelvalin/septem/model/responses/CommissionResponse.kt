package com.pelvalin.septem.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response with the commissions.
 *
 * @see [CommissionResponseJsonAdapter]
 */
@JsonClass(generateAdapter = true)
data class CommissionResponse(
  /**
   * Total of the commissions.
   */
  @Json(name = "total")
  val total: Long,
  /**
   * List of the commissions.
   */
  @Json(name = "commissions_list")
  val commissions: List<Commission>
  ) {
  /**
   * Gets its own generated adapter, which Moshi returns for the List<Commission> elements.
   */
  @JsonClass(generateAdapter = true)
  data class Commission(
    @Json(name = "value")
    val value: Double,
    @Json(name = "commission_type")
    val commissionType: Int,
    @Json(name = "commission_type_name")
    val commissionTypeName: String
  )
}
