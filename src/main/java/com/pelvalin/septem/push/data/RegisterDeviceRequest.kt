/*
 * Models a JSON object with a single device_info field that holds four required strings under
 * snake_case keys. Moshi serializes it through the generated adapter classes.
 */
package com.pelvalin.septem.push.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterDeviceRequest(
    @Json(name = "device_info")
    val deviceInfo: DeviceInfo
) {
    @JsonClass(generateAdapter = true)
    data class DeviceInfo(
        @Json(name = "registration_id")
        val registrationId: String,
        @Json(name = "device_id")
        val deviceId: String,
        @Json(name = "device_type")
        val deviceType: String,
        @Json(name = "build_number")
        val buildNumber: String
    )
}
