/*
 * Requests a brokerage report for an account and a start/end period, then streams the response
 * body into a PDF in the app's external Downloads files directory. After the file is written, it
 * emits one RequestBroker report type that points at the file. The API result is flattened into an
 * Observable, so the file is written on whichever thread delivers the response.
 */
package com.pelvalin.septem.reports.domain

import android.content.Context
import android.net.Uri
import android.os.Environment
import com.pelvalin.septem.api.BrokerageReportApi
import com.pelvalin.septem.reports.data.BrokerageReportRequest
import com.pelvalin.septem.reports.view.ReportType
import io.reactivex.Observable
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.io.copyTo
import okhttp3.ResponseBody

class BrokerageReportFileUseCase @Inject constructor(
    private val api: BrokerageReportApi,
    private val context: Context
) {
    operator fun invoke(accountId: Int, period: Pair<String, String>): Observable<ReportType> {
        return api
            .getBrokerReport(BrokerageReportRequest(accountId, period.first, period.second))
            .flatMapObservable { body: ResponseBody ->
                val input = body.byteStream()
                // The name depends only on the two period strings, so requesting the same range
                // again overwrites the earlier file.
                val fileName =
                    "northwind-brokerage-report-${period.first}-${period.second}.pdf"
                val file = File(
                    context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    fileName
                )
                // use closes the file stream even when the copy throws; an exception here becomes
                // an error on the returned Observable.
                FileOutputStream(file).use { output -> input.copyTo(output) }

                Observable.just(
                    ReportType.RequestBroker(
                        fileUri = Uri.fromFile(file),
                        fileName = fileName
                    )
                )
            }
    }
}
