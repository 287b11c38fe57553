/*
 * Pairs a user id with a maintenance id, serialized as JSON keys user_id and maintenance_id.
 */
package com.pelvalin.septem.yango_maintenance.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YangoMaintenancePreferenceItem(
		@Json(name = "user_id") val userId: Int,
		@Json(name = "maintenance_id") val maintenanceId: Int
)
