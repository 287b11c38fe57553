/*
 * Moshi model of two version strings, read from min_version_android and current_version_android;
 * both are required and non-null.
 */
package com.pelvalin.septem.app_version.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppVersionResponse(

    @Json(name = "min_version_android")
    val minVersion: String,

    @Json(name = "current_version_android")
    val currentVersion: String

)
