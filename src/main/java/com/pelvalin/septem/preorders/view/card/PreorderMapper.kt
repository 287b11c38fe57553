/*
 * Turns one preorder record from the server response into a display-ready card item, converting
 * numeric type and status codes into localized strings, a colored status label, and formatted
 * money and dates. map is the only public entry point, and each private helper builds one card
 * field, most of them by branching on PreorderType.from or PreorderStatus.from. One DecimalFormat,
 * set up once in init, formats every money value. A type code outside sale, amount purchase and
 * quantity purchase makes the type helpers throw IllegalArgumentException, so the whole record
 * fails to map.
 */
package com.pelvalin.septem.preorders.view.card

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.res.ResourcesCompat
import com.pelvalin.septem.R
import com.pelvalin.septem.customServer.domain.ServerPreferences
import com.pelvalin.septem.preorders.data.PreordersResponse
import com.pelvalin.septem.preorders.domain.PreorderStatus
import com.pelvalin.septem.preorders.domain.PreorderType
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class PreorderMapper @Inject constructor(
    private val resources: Resources,
    private val server: ServerPreferences
) {
    /**
     * Shared by limit, price and processedAmount, so a change to its settings changes every money
     * value on the card.
     */
    private val decimalFormatter: DecimalFormat

    /**
     * Prints at most two fraction digits and never pads them, using a space as the group separator
     * and a comma as the decimal separator. For example, with three-digit grouping, 1234.5 prints
     * as "1 234,5" and 10.0 prints as "10".
     */
    init {
        decimalFormatter = DecimalFormat()
        decimalFormatter.run {
            minimumFractionDigits = 0
            maximumFractionDigits = 2
            // The getter hands back a copy of the symbols, so the edited copy has to be assigned
            // back or the separators would stay as they were.
            decimalFormatSymbols = decimalFormatSymbols.apply {
                groupingSeparator = ' '
                decimalSeparator = ','
            }
        }
    }

    /**
     * Each field comes from one helper or a direct copy. The rating is halved, so a server value
     * of 7 becomes 3.5, and a null rating becomes 0. The icon URL is the configured server base
     * with the record's relative image path appended.
     */
    fun map(preorder: PreordersResponse.Preorder) = with(preorder) {
        PreorderCardItem(
            id = id,
            title = title(id, creationDate),
            name = securityShortName,
            rating = rating?.toFloat()?.let { it / 2f } ?: 0f,
            isin = resources.getString(R.string.preorder_isin, isin),
            industry = securityIssuerIndustry,
            iconUrl = server.server() + imageUrl,
            iconPlaceholder = R.drawable.idea_placeholder,
            type = type(type),
            statusFormatted = formattedStatus(status),
            limitType = limitType(type),
            limit = limit(type, amount, volume),
            priceType = priceType(type),
            price = price(absPrice, price),
            operationDateLabel = operationDateTitle(status),
            operationDate = operationDate(status, validDate, cancelledDate, completionDate),
            executionStatus = processedStatus(type),
            executionAmount = processedAmount(processedVolume, processedAmount),
            isCancelButtonVisible = isCancelButtonVisible(status)
        )
    }

    private fun title(id: Int, date: String): String {
        return resources.getString(R.string.preorder_title, id, date)
    }

    private fun type(type: Int): String {
        // Both purchase kinds share one label. Only the limit helpers tell them apart.
        return when (PreorderType.from(type)) {
            PreorderType.SALE -> resources.getString(R.string.preorder_type_sale)
            PreorderType.AMOUNT_PURCHASE, PreorderType.QUANTITY_PURCHASE ->
                resources.getString(R.string.preorder_type_purchase)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    /**
     * The status code is resolved twice, once for the color and once for the text. Not secured by
     * cash is shown the same way as active.
     */
    private fun formattedStatus(statusValue: Int): SpannableString {
        val color = when (PreorderStatus.from(statusValue)) {
            PreorderStatus.EXECUTED ->
                ResourcesCompat.getColor(resources, R.color.preorder_executed_status, null)
            PreorderStatus.CANCELED ->
                ResourcesCompat.getColor(resources, R.color.preorder_canceled_status, null)
            PreorderStatus.ACTIVE, PreorderStatus.NOT_SECURED_BY_CASH ->
                ResourcesCompat.getColor(resources, R.color.preorder_active_status, null)
        }
        val status = when (PreorderStatus.from(statusValue)) {
            PreorderStatus.EXECUTED -> resources.getString(R.string.preorder_status_executed)
            PreorderStatus.CANCELED -> resources.getString(R.string.preorder_status_canceled)
            PreorderStatus.ACTIVE, PreorderStatus.NOT_SECURED_BY_CASH ->
                resources.getString(R.string.preorder_status_active)
        }
        // The color span covers the whole label, from 0 to its length, so the status text is drawn
        // entirely in the status color.
        return SpannableString(status).apply {
            setSpan(ForegroundColorSpan(color), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun limitType(type: Int): String {
        return when (PreorderType.from(type)) {
            PreorderType.AMOUNT_PURCHASE ->
                resources.getString(R.string.preorder_limit_type_purchase_amount)
            PreorderType.QUANTITY_PURCHASE ->
                resources.getString(R.string.preorder_limit_type_purchase_quantity)
            PreorderType.SALE -> resources.getString(R.string.preorder_limit_type_sale_quantity)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    /**
     * An amount purchase shows its money sum through the shared formatter. Quantity purchases and
     * sales show the volume as a whole number instead.
     */
    private fun limit(type: Int, amount: Double, volume: Int): String {
        return when (PreorderType.from(type)) {
            PreorderType.AMOUNT_PURCHASE ->
                resources.getString(R.string.preorder_amount_ruble, decimalFormatter.format(amount))
            PreorderType.QUANTITY_PURCHASE, PreorderType.SALE ->
                resources.getString(R.string.preorder_quantity, volume)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    private fun priceType(type: Int): String {
        return when (PreorderType.from(type)) {
            PreorderType.AMOUNT_PURCHASE, PreorderType.QUANTITY_PURCHASE ->
                resources.getString(R.string.preorder_price_type_purchase)
            PreorderType.SALE -> resources.getString(R.string.preorder_price_type_sale)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    /**
     * The absolute price and the price are each formatted separately before both are inserted into
     * one string resource.
     */
    private fun price(absPrice: Double, price: Double): String {
        return resources.getString(R.string.preorder_price,
            decimalFormatter.format(absPrice),
            decimalFormatter.format(price)
        )
    }

    /**
     * A finished preorder labels its date with its status word, while an open one labels it as the
     * date it is valid until.
     */
    private fun operationDateTitle(status: Int): String {
        return when (PreorderStatus.from(status)) {
            PreorderStatus.EXECUTED -> resources.getString(R.string.preorder_status_executed)
            PreorderStatus.CANCELED -> resources.getString(R.string.preorder_status_canceled)
            PreorderStatus.ACTIVE, PreorderStatus.NOT_SECURED_BY_CASH ->
                resources.getString(R.string.preorder_title_valid_for)
        }
    }

    private fun operationDate(
        statusValue: Int,
        validDate: String?,
        cancelDate: String?,
        executionDate: String?
    ): String {
        // The date shown depends on the status: the valid-until date for open preorders, the
        // cancel date for canceled ones, and the completion date for executed ones.
        val date = when (PreorderStatus.from(statusValue)) {
            PreorderStatus.ACTIVE, PreorderStatus.NOT_SECURED_BY_CASH -> validDate
            PreorderStatus.CANCELED -> cancelDate
            PreorderStatus.EXECUTED -> executionDate
        }
        // A missing date for the chosen status appears as a plain dash, with no label resource
        // around it.
        return if (date == null) {
            "-"
        } else {
            // The input must be an ISO date-time. An offset, if present, is parsed but dropped,
            // and a malformed string throws DateTimeParseException. The output uses a
            // day.month.year 24-hour pattern with seconds.
            val formattedDate = LocalDateTime.parse(date, DateTimeFormatter.ISO_DATE_TIME)
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss"))
            resources.getString(R.string.preorder_operation_date, formattedDate)
        }
    }

    private fun processedStatus(type: Int): String {
        return when (PreorderType.from(type)) {
            PreorderType.AMOUNT_PURCHASE, PreorderType.QUANTITY_PURCHASE ->
                resources.getString(R.string.preorder_processed_status_bought)
            PreorderType.SALE -> resources.getString(R.string.preorder_processed_status_sold)
            else -> throw IllegalArgumentException("Unsupported type")
        }
    }

    private fun processedAmount(volume: Int, amount: Double): String {
        // The amount is shown only when something was actually processed. With a volume of 0, the
        // card shows only the zero quantity.
        return if (volume > 0) {
            resources.getString(R.string.preorder_quantity_with_amount, volume, decimalFormatter.format(amount))
        } else {
            resources.getString(R.string.preorder_quantity, volume)
        }
    }

    /**
     * Compares the raw code with the enum codes rather than going through from, so canceling is
     * offered only for active and not-secured-by-cash preorders.
     */
    private fun isCancelButtonVisible(status: Int): Boolean {
        return status == PreorderStatus.ACTIVE.status ||
                status == PreorderStatus.NOT_SECURED_BY_CASH.status
    }
}
