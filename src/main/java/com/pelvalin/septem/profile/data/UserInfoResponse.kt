/*
 * Holds the parsed user-info payload of a profile response, with its client info, demo flag, two
 * integer fields and two optional status strings.
 */
package com.pelvalin.septem.profile.data

import com.pelvalin.septem.model.responses.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only demoMode, renewPnd30Days and blockPnd have defaults; the adapter's constructor mask covers
 * just these three fields.
 */
@JsonClass(generateAdapter = true)
data class UserInfoResponse(
    @Json(name = "client_info")
    val clientInfo: ClientInfo,
    @Json(name = "demo_mode")
    val demoMode: Boolean = false,
    @Json(name = "renew_pnd_30_days")
    val renewPnd30Days: Int = -1,
    @Json(name = "block_pnd")
    val blockPnd: Int = -1,
    @Json(name = "smev_pnd_status")
    val smevPndStatus: String?,
    @Json(name = "smev_pnd_error")
    val smevPndError: String?,
) : BaseResponse()
