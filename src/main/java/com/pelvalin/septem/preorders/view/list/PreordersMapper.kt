/*
 * Turns each paged preorder from the server into a display row for the list, resolving strings and
 * colors from the injected Resources. map applies the per-item conversion lazily through
 * PagingData. type, price, status and date each switch on raw integer codes through
 * PreorderType.from or PreorderStatus.from. One shared DecimalFormat renders every amount and
 * price, so all numbers on a row share one style. An unsupported type code throws from inside the
 * paging transform, and an unparsable date for an active preorder throws from date.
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
import com.pelvalin.septem.preorders.data.PreordersResponse
import com.pelvalin.septem.preorders.domain.PreorderStatus
import com.pelvalin.septem.preorders.domain.PreorderType
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class PreordersMapper @Inject constructor(
    private val resources: Resources,
    private val server: ServerPreferences
) {

    /**
     * Shows up to two fractional digits and drops trailing zeros. For example, 10.0 becomes "10",
     * and 1234.5 becomes "1 234,5" when the default locale's pattern groups digits by three.
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        // The getter returns a copy of the symbols, so the changed copy must be assigned back, or
        // the separators would not take effect.
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }

    fun map(preorders: PagingData<PreordersResponse.Preorder>): PagingData<PreordersContent> {
        // Runs for each item as pages arrive. iconUrl is plain concatenation, so the separator
        // between the server base address and imageUrl must already be in one of the two strings.
        return preorders.map { preorder ->
            PreordersContent.PreorderItem(
                id = preorder.id,
                iconUrl = server.server() + preorder.imageUrl,
                iconPlaceholder = R.drawable.idea_placeholder,
                type = type(preorder.type, preorder.amount, preorder.volume),
                price = price(preorder.type, preorder.price, preorder.absPrice),
                status = status(preorder.status),
                date = date(preorder.status, preorder.validDate)
            )
        }
    }

    /**
     * Amount purchases show the formatted money amount, while quantity purchases and sales show
     * volume as a whole number with no formatting.
     */
    private fun type(type: Int, amount: Double, volume: Int): String {
        return when (PreorderType.from(type)) {
            PreorderType.AMOUNT_PURCHASE -> resources.getString(
                R.string.preorders_list_amount_purchase,
                decimalFormatter.format(amount)
            )

            PreorderType.QUANTITY_PURCHASE -> resources.getString(
                R.string.preorders_list_quantity_purchase,
                volume
            )

            PreorderType.SALE -> resources.getString(R.string.preorders_list_sale, volume)

            else -> {
                throw IllegalArgumentException("Unsupported type")
            }
        }
    }

    /**
     * Both branches pass absPrice first and price second, so each string resource's placeholders
     * must follow that order. Both purchase kinds share one resource.
     */
    private fun price(type: Int, price: Double, absPrice: Double): String {
        return when (PreorderType.from(type)) {
            PreorderType.AMOUNT_PURCHASE, PreorderType.QUANTITY_PURCHASE -> resources.getString(
                R.string.preorders_list_purchase_price,
                decimalFormatter.format(absPrice),
                decimalFormatter.format(price)
            )

            PreorderType.SALE -> resources.getString(
                R.string.preorders_list_sale_price,
                decimalFormatter.format(absPrice),
                decimalFormatter.format(price)
            )

            else -> {
                throw IllegalArgumentException("Unsupported type")
            }
        }
    }

    /**
     * Picks the color and the label from the same status code, then colors the whole label.
     * NOT_SECURED_BY_CASH reuses the active color and the active label.
     */
    private fun status(status: Int): SpannableString {
        val color = when (PreorderStatus.from(status)) {
            PreorderStatus.ACTIVE -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_active_status,
                null
            )

            PreorderStatus.EXECUTED -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_executed_status,
                null
            )

            PreorderStatus.CANCELED -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_canceled_status,
                null
            )

            PreorderStatus.NOT_SECURED_BY_CASH -> ResourcesCompat.getColor(
                resources,
                R.color.preorders_list_active_status,
                null
            )
        }

        val text = when (PreorderStatus.from(status)) {
            PreorderStatus.ACTIVE -> resources.getString(R.string.preorders_list_status_active)
            PreorderStatus.EXECUTED -> resources.getString(R.string.preorders_list_status_executed)
            PreorderStatus.CANCELED -> resources.getString(R.string.preorders_list_status_canceled)
            PreorderStatus.NOT_SECURED_BY_CASH -> resources.getString(R.string.preorders_list_status_active)
        }

        // The span runs from 0 to length, so the full text is colored. SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps the color from spreading to text inserted at either edge.
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(color),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * Only active and not-secured preorders get a date line; every other status gives an empty
     * string.
     */
    private fun date(status: Int, date: String): String {
        return when (PreorderStatus.from(status)) {
            PreorderStatus.ACTIVE, PreorderStatus.NOT_SECURED_BY_CASH -> {
                // ISO_DATE_TIME needs a time part, so a bare date string throws
                // DateTimeParseException. The time is dropped, and the day and month are
                // zero-padded to two digits.
                val formattedDate = LocalDate.parse(date, DateTimeFormatter.ISO_DATE_TIME)
                    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                resources.getString(R.string.preorders_list_date, formattedDate)
            }

            else -> ""
        }
    }
}
