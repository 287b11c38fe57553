/*
 * Defines the row models of the reports list, one shape per report kind, and the DiffUtil callback
 * a list adapter can use to compare them.
 */
package com.pelvalin.septem.reports.view

import androidx.recyclerview.widget.DiffUtil

sealed class ReportContentItem {
    data class BrokerReport(
        val selectedDate: String,
        val dateVisibility: Boolean,
        val isBtnGetReportEnabled: Boolean,
        val btnSelectDateText: String
    ) : ReportContentItem()

    object DepoOpenAccountReport : ReportContentItem()

    data class DepoOperationsReport(
        val selectedDate: String,
        val isBtnGetReportEnabled: Boolean = true
    ) :
        ReportContentItem()

    /**
     * Both checks use full equality, so a row whose fields change is seen as a different item
     * rather than an updated one.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<ReportContentItem>() {
        override fun areItemsTheSame(
            oldItem: ReportContentItem,
            newItem: ReportContentItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: ReportContentItem,
            newItem: ReportContentItem
        ): Boolean = oldItem == newItem
    }
}
