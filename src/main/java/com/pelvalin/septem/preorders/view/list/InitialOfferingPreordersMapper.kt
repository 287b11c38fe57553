/*
 * Turns paged initial-offering preorder responses into list items. Each item gets a
 * number-and-date label, an icon URL prefixed with the configured server, a total price string and
 * a status label tinted by status. PagingData.map applies the conversion lazily, item by item, as
 * pages load. One DecimalFormat instance formats every total as a whole number.
 */
package com.pelvalin.septem.preorders.view.list

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import androidx.paging.PagingData
import androidx.paging.map
import com.pelvalin.septem.R
import com.pelvalin.septem.customServer.domain.ServerPreferences
import com.pelvalin.septem.preorders.data.InitialOfferingPreordersResponse
import com.pelvalin.septem.preorders.domain.InitialOfferingPreorderStatus
import com.pelvalin.septem.preorders.domain.InitialOfferingPreorderStatus.ACTIVE
import com.pelvalin.septem.preorders.domain.InitialOfferingPreorderStatus.ALLOCATED
import com.pelvalin.septem.preorders.domain.InitialOfferingPreorderStatus.ALLOCATION
import com.pelvalin.septem.preorders.domain.InitialOfferingPreorderStatus.CANCELED
import com.pelvalin.septem.preorders.domain.InitialOfferingPreorderStatus.EXECUTED
import java.math.RoundingMode
import java.text.DecimalFormat
import javax.inject.Inject

class InitialOfferingPreordersMapper @Inject constructor(
    private val resources: Resources,
    private val server: ServerPreferences
) {

    /**
     * Totals are rounded half-up to whole units with spaces between groups, so 1234567.5 prints as
     * 1 234 568 under a default pattern that groups by three.
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 0
        // The getter returns a copy, so the modified symbols have to be set back.
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            // The decimal separator is never printed while maximumFractionDigits is 0.
            decimalSeparator = ','
        }
        roundingMode = RoundingMode.HALF_UP
    }

    fun map(preorders: PagingData<InitialOfferingPreordersResponse.InitialPreorder>): PagingData<PreordersContent> =
        preorders.map { preorder ->
            PreordersContent.InitialOfferingPreorderItem(
                id = preorder.id,
                numberAndDate =
                    resources.getString(
                        R.string.preorders_list_number_and_date,
                        preorder.id,
                        preorder.creationDate
                    ),
                iconUrl = server.server() + preorder.imageUrl,
                price =
                    resources.getString(
                        R.string.preorders_list_initial_offering_price,
                        decimalFormatter.format(preorder.absPrice * preorder.volume)
                    ),
                status = status(preorder.status)
            )
        }

    /**
     * Chooses the color and the text in two separate lookups on the same status code, then tints
     * the whole string.
     */
    private fun status(statusValue: Int): SpannableString {
        // Both when blocks are exhaustive with no else branch, so a new status value fails to
        // compile until it is added to both.
        val color = when (InitialOfferingPreorderStatus.from(statusValue)) {
            EXECUTED -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_executed_status,
                null
            )
            CANCELED -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_canceled_status,
                null
            )
            ACTIVE -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_active_status,
                null
            )
            ALLOCATION -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_canceled_status,
                null
            )
            ALLOCATED -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_canceled_status,
                null
            )
        }

        return SpannableString(
            when (InitialOfferingPreorderStatus.from(statusValue)) {
                EXECUTED -> resources.getString(R.string.preorders_list_initial_offering_status_executed)
                CANCELED -> resources.getString(R.string.preorders_list_initial_offering_status_canceled)
                ACTIVE -> resources.getString(R.string.preorders_list_initial_offering_status_active)
                ALLOCATION -> resources.getString(R.string.preorders_list_initial_offering_status_allocation)
                ALLOCATED -> resources.getString(R.string.preorders_list_initial_offering_status_allocated)
            }
        ).apply {
            // The span covers the full text from 0 to length; EXCLUSIVE_EXCLUSIVE leaves text
            // inserted later at either edge uncolored.
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

}
