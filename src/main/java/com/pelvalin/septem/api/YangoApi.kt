/*
 * Retrofit interface with one GET of /service.json, parsed into YangoMaintenanceInfo and returned
 * as a Single.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.yango_maintenance.data.YangoMaintenanceInfo
import io.reactivex.Single
import retrofit2.http.GET

interface YangoApi {

    @GET("/service.json")
    fun yangoMaintenance(): Single<YangoMaintenanceInfo>
}
