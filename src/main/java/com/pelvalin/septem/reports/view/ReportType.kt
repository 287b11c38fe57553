/*
 * Identifies the three kinds of report request by string key; from turns a key back into a fresh
 * request object.
 */
package com.pelvalin.septem.reports.view

import android.net.Uri

import kotlin.jvm.JvmStatic

sealed class ReportType(val type: String) {
    companion object {
        const val REQUEST_BROKER = "broker_report"
        const val REQUEST_DEPO = "request_depo"
        const val REQUEST_DEPO_ACTIONS = "request_depo_actions"

        /**
         * Any key other than the three constants throws IllegalArgumentException; a broker request
         * built here has an empty Uri and an empty file name.
         */
        @JvmStatic
        fun from(type: String): ReportType =
            when (type) {
                REQUEST_BROKER -> RequestBroker()
                REQUEST_DEPO -> RequestDepo()
                REQUEST_DEPO_ACTIONS -> RequestDepoActions()
                else -> throw IllegalArgumentException("Not supported type value")
            }
    }

    class RequestBroker(
        val fileUri: Uri = Uri.EMPTY,
        val fileName: String = ""
    ) : ReportType(REQUEST_BROKER)

    class RequestDepo : ReportType(REQUEST_DEPO)
    class RequestDepoActions : ReportType(REQUEST_DEPO_ACTIONS)
}
