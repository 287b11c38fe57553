/*
 * Turns domain report content into display rows, one row per entry in the same order, filling
 * labels from string resources and formatting dates through DateMapper.
 */
package com.pelvalin.septem.reports.view

import android.content.res.Resources

import com.pelvalin.septem.R
import com.pelvalin.septem.reports.domain.ReportContent

import java.util.Locale

import javax.inject.Inject

class ReportContentItemMapper @Inject constructor(
    private val resources: Resources,
    private val dateMapper: DateMapper
) {
    fun map(content: List<ReportContent>): List<ReportContentItem> =
        content.map {
            when (it) {
                is ReportContent.BrokerReport -> {
                    // An empty date means none was picked: the date is hidden, the get-report
                    // button is disabled and the select button shows a prompt instead of the date.
                    val dateNotAvailable = it.selectedDate.isEmpty()
                    val date = it.selectedDate.capitalize()

                    ReportContentItem.BrokerReport(
                        selectedDate = date,
                        dateVisibility = !dateNotAvailable,
                        isBtnGetReportEnabled = !dateNotAvailable,
                        btnSelectDateText = if (dateNotAvailable)
                            resources.getString(R.string.reports_btn_select_date)
                        else
                            date
                    )

                }
                ReportContent.DepoOpenAccountReport -> ReportContentItem.DepoOpenAccountReport
                is ReportContent.DepoOperationsReport -> {
                    // A non-empty selectedDate is read as epoch milliseconds and throws if it is
                    // not numeric; otherwise maxDate, in yyyy-MM-dd form, is shown instead.
                    val prettyDate = if (it.selectedDate.isNotEmpty()) {
                        dateMapper.fromLongToString(it.selectedDate.toLong(), "dd MMMM yyyy")
                            .lowercase(Locale.getDefault())
                    } else {
                        dateMapper.stringFromFormatToFormat(it.maxDate, "yyyy-MM-dd", "dd MMMM yyyy")
                            .lowercase(Locale.getDefault())
                    }
                    ReportContentItem.DepoOperationsReport(
                        selectedDate = resources.getString(R.string.reports_depo_date, prettyDate)
                    )
                }
            }
        }

    /**
     * Uppercases the first character and lowercases the rest in the default locale, so "aBC"
     * becomes "Abc"; empty text stays empty.
     */
    fun String.capitalize(): String =
        if (this.isNotEmpty()) this.substring(0, 1)
                .uppercase(Locale.getDefault()) + this.substring(1).lowercase(Locale.getDefault())
        else ""
}
