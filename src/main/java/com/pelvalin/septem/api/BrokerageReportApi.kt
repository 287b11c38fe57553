/*
 * Declares two Retrofit endpoints for broker reports, each returning a Single that emits the
 * response once or fails.
 */
package com.pelvalin.septem.api

import com.pelvalin.septem.reports.data.BrokerReportDatesResponse
import com.pelvalin.septem.reports.data.BrokerageReportRequest
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BrokerageReportApi {
    /**
     * Sends the request body and returns the raw ResponseBody for the caller to read.
     */
    @POST("/c_api/v2/6/broker_reports/")
    fun getBrokerReport(
        @Body bodyRequest: BrokerageReportRequest
    ): Single<ResponseBody>

    /**
     * accountId becomes a query parameter, so 7 produces ?account_id=7.
     */
    @GET("/c_api/v2/6/broker_reports/last_report_dates/")
    fun getLastReportDates(@Query("account_id") accountId: Int): Single<BrokerReportDatesResponse>
}
