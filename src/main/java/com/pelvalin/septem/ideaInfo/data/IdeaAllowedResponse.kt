/*
 * Carries the allowed flag that Moshi reads from the JSON field "allowed".
 */
package com.pelvalin.septem.ideaInfo.data

import com.squareup.moshi.Json

data class IdeaAllowedResponse(
    @field:Json(name = "allowed")
    val allowed: Boolean
)
