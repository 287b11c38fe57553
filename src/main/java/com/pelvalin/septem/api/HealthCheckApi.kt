/*
 * Declares the health check endpoint, which yields only completion or an error.
 */
package com.pelvalin.septem.api

import io.reactivex.Completable
import retrofit2.http.GET

interface HealthCheckApi {

    @GET("/c_api/v2/5/healthcheck/")
    fun healthCheck(): Completable
}
