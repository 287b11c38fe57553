/*
 * Holds a maintenance notice (an integer id and a message) read from JSON with Moshi; EMPTY has id
 * -1.
 */
package com.pelvalin.septem.yango_maintenance.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YangoMaintenanceInfo(
		@Json(name = "id") val id: Int,
		@Json(name = "message") val message: String,
) {
	companion object {
		val EMPTY = YangoMaintenanceInfo(-1, "")
	}
}
