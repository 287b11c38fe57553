/*
 * Declares one Retrofit POST that sends a SuggestionRequest body and emits a single parsed
 * DaDataReply.
 */
package com.pelvalin.septem.dadata.data

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface DaDataApi {

    @POST("/suggestions/api/4_1/rs/suggest/address")
    fun suggestions(@Body request: SuggestionRequest): Single<DaDataReply>
}
