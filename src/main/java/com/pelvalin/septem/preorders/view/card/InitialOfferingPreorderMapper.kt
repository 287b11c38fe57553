/*
 * Converts one initial-offering preorder response into a card item for display. It turns raw
 * status codes, amounts and ISO date strings into localized strings, colored spans and visibility
 * flags. map is the public entry point; its helpers mostly switch on
 * InitialOfferingPreorderStatus.from(status) to pick text, color or visibility for each status.
 * Closing and allocation times, and the deal date, are shown in gray once DateTimeDiffUtil reports
 * them as past, and in the regular text color otherwise. Three DecimalFormat instances are built
 * once per mapper and format amounts with non-breaking-space grouping and a comma as the decimal
 * separator.
 */
package com.pelvalin.septem.preorders.view.card

import android.content.res.Resources
import android.text.Spanned
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.pelvalin.septem.R
import com.pelvalin.septem.customServer.domain.ServerPreferences
import com.pelvalin.septem.ideas.view.DateTimeDiffUtil
import com.pelvalin.septem.preorders.data.InitialOfferingPreorderResponse
import com.pelvalin.septem.preorders.domain.InitialOfferingPreorderStatus
import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class InitialOfferingPreorderMapper @Inject constructor(
    private val resources: Resources,
    private val server: ServerPreferences,
    private val dateTimeDiffUtil: DateTimeDiffUtil
    ) {
    /**
     * Formats amounts with up to two fraction digits, so 1234.5 becomes "1 234,5" with a
     * non-breaking space as the group separator.
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        // The decimalFormatSymbols getter returns a copy, so the edited copy must be assigned back
        // or the separators would not change.
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = '\u00A0'
            decimalSeparator = ','
        }
    }
    /**
     * Formats the face value with no fraction digits, using DecimalFormat's default HALF_EVEN
     * rounding, so 1000.0 becomes "1 000".
     */
    private val decimalFormatterForNominal = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 0
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = '\u00A0'
            decimalSeparator = ','
        }
    }
    /**
     * Formats with no fraction digits but rounds half up, so 66.5 gives "67" where the face-value
     * formatter would give "66".
     */
    private val decimalFormatterWithRounding = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 0
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = '\u00A0'
            decimalSeparator = ','
        }
        roundingMode = RoundingMode.HALF_UP
    }

    /**
     * For an ACTIVE preorder, exactly one of the refill and cancel buttons is shown: refill when
     * refillAmount exceeds reserved (500 vs 300), cancel otherwise (300 vs 300). For any other
     * status, neither is shown. The menu also needs the closing time to be still ahead. A credit
     * rating is halved, so 7 gives 3.5, and null gives 0. The image URL is the server base with
     * the response path appended. Closing and allocation go through the date-time path, while the
     * deal date uses the date-only path and isDateIsOver. A null allocation is treated as 0.
     */
    fun map(response: InitialOfferingPreorderResponse) = InitialOfferingPreorderCardItem(
        id = response.id,
        ideaId = response.ideaId,
        isRefillButtonVisible = response.refillAmount - response.reserved > 0
                && response.status == InitialOfferingPreorderStatus.ACTIVE.status,
        isCancelButtonVisible = response.refillAmount - response.reserved <= 0
                && response.status == InitialOfferingPreorderStatus.ACTIVE.status,
        hasMenu = response.status == InitialOfferingPreorderStatus.ACTIVE.status && !dateTimeDiffUtil.isDateTimeIsOver(response.closing),
        name = response.shortName,
        title = resources.getString(R.string.initial_offering_preorder_title,response.id, response.creationDate),
        regNo = resources.getString(R.string.initial_offering_preorder_reg_no, response.regNo),
        industry = response.industry ?: resources.getString(R.string.initial_offering_idea_info_industry_default),
        rating = response.securityIssuerCreditRating?.run { this.toFloat().div(2) } ?: 0F,
        imageUrl = server.server() + response.imageUrl,
        status = status(response.status),
        closing = createSpannableString(response.closing, true),
        closingColor = textColor(response.closing, true),
        checkClosingVisible = dateTimeDiffUtil.isDateTimeIsOver(response.closing),
        allocation = createSpannableString(response.allocationDate, true),
        allocationColor = textColor(response.allocationDate, true),
        checkAllocationVisibility = dateTimeDiffUtil.isDateTimeIsOver(response.allocationDate),
        dealDate = createSpannableString(response.dealDate, false),
        dealDateColor = textColor(response.dealDate, false),
        checkDealDateVisibility = dateTimeDiffUtil.isDateIsOver(response.dealDate),
        period = response.period,
        coupon = if (response.couponValue != null) resources.getString(R.string.initial_offering_idea_info_coupon_values_value, response.couponValue)
            else "-",
        volume = resources.getString(R.string.initial_offering_preorder_volume, response.volume, decimalFormatterForNominal.format(response.faceValue ?: 0.0)),
        reserved = reserved(response.status, response.reserved),
        reservedVisibility = listOf(
            InitialOfferingPreorderStatus.ACTIVE.status,
            InitialOfferingPreorderStatus.ALLOCATION.status,
            InitialOfferingPreorderStatus.ALLOCATED.status).contains(response.status),
        info = info(response.status, response.refillAmount, response.reserved),
        infoVisibility = infoVisibility(response.status, response.refillAmount, response.reserved),
        allocationInfoVisibility = listOf(
            InitialOfferingPreorderStatus.ALLOCATION.status,
            InitialOfferingPreorderStatus.ALLOCATED.status
        ).contains(response.status),
        allocationInfo = allocationInfo(response.status, response.allocation ?: 0, response.volume)
    )

    /**
     * Returns no text for EXECUTED, CANCELED and ACTIVE. During ALLOCATION it returns the not-done
     * message, and for ALLOCATED it returns the allocated count and its share of volume.
     */
    private fun allocationInfo(
        status: Int,
        allocation: Int,
        volume: Int
    ): String = when(InitialOfferingPreorderStatus.from(status)){
        InitialOfferingPreorderStatus.EXECUTED, InitialOfferingPreorderStatus.CANCELED, InitialOfferingPreorderStatus.ACTIVE -> ""
        InitialOfferingPreorderStatus.ALLOCATION -> resources.getString(R.string.initial_offering_preorder_allocation_not_done)
        // The percentage is computed as a Double and rounded half up by the formatter, so
        // allocation 2 of volume 3 gives 67. A volume of zero gives a non-finite value.
        InitialOfferingPreorderStatus.ALLOCATED -> resources.getString(
            R.string.initial_offering_preorder_allocated_info,
            decimalFormatter.format(allocation.toLong()),
            decimalFormatterWithRounding.format(allocation * 100.0 / volume))
    }

    /**
     * Only an ACTIVE preorder with a positive remaining amount shows that amount. For example,
     * refill 500 and reserved 300 give "200" in the info string, while 300 and 300 give no text.
     */
    private fun info(
        orderStatus: Int,
        refillAmount: Double,
        reserved: Double
    ): String = when(InitialOfferingPreorderStatus.from(orderStatus)){
        InitialOfferingPreorderStatus.EXECUTED, InitialOfferingPreorderStatus.CANCELED -> ""
        InitialOfferingPreorderStatus.ACTIVE ->
            if(refillAmount - reserved > 0) resources.getString(R.string.initial_offering_preorder_info, decimalFormatter.format(refillAmount - reserved)) else ""
        // Both allocation states share the same not-done info text regardless of the amounts.
        InitialOfferingPreorderStatus.ALLOCATION,
        InitialOfferingPreorderStatus.ALLOCATED -> resources.getString(R.string.initial_offering_preorder_allocation_not_done_info)
    }

    /**
     * Follows the same branches as info. ACTIVE is visible only when info would have produced
     * text, and both allocation states are always visible.
     */
    private fun infoVisibility(
        orderStatus: Int,
        refillAmount: Double,
        reserved: Double
    ): Boolean = when(InitialOfferingPreorderStatus.from(orderStatus)){
        InitialOfferingPreorderStatus.EXECUTED, InitialOfferingPreorderStatus.CANCELED -> false
        InitialOfferingPreorderStatus.ACTIVE -> refillAmount - reserved > 0
        InitialOfferingPreorderStatus.ALLOCATION,
        InitialOfferingPreorderStatus.ALLOCATED -> true
    }

    /**
     * withTime picks the check: isDateTimeIsOver for values carrying a time, isDateIsOver for
     * plain dates. A past value is gray and any other value uses the regular text color.
     */
    @ColorInt
    private fun textColor(date: String, withTime: Boolean): Int = if (withTime) {
        if (dateTimeDiffUtil.isDateTimeIsOver(date)) {
            ResourcesCompat.getColor(resources, R.color.color_gray, null)
        } else {
            ResourcesCompat.getColor(resources, R.color.preorder_black_text, null)
        }
    } else {
        if (dateTimeDiffUtil.isDateIsOver(date)) {
            ResourcesCompat.getColor(resources, R.color.color_gray, null)
        } else {
            ResourcesCompat.getColor(resources, R.color.preorder_black_text, null)
        }
    }

    /**
     * The color is decided from the raw input string before it is reformatted. The span then
     * covers the whole formatted text. Input that does not match the expected ISO format throws
     * DateTimeParseException, which propagates out of map.
     */
    private fun createSpannableString(inputString: String, withTime: Boolean): SpannableString {
        val color = textColor(inputString, withTime)
        val spannableString = if (withTime) {
            SpannableString(formatDateTime(inputString))
        } else {
            SpannableString(formatDate(inputString))
        }
        spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Formats the reserved amount with up to two fraction digits and colors it with the non-label
     * color for the status.
     */
    private fun reserved(status: Int, reserved: Double): SpannableString {
        val color = colorByStatus(status, false)
        val spannableString = SpannableString(
            resources.getString(R.string.initial_offering_preorder_reserved, decimalFormatter.format(reserved)))
        spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * isStatusText chooses between the status label color and the reserved-amount color. It
     * matters only for ACTIVE, ALLOCATION and ALLOCATED, since EXECUTED and CANCELED return the
     * same color either way.
     */
    private fun colorByStatus(status: Int, isStatusText: Boolean): Int = when(InitialOfferingPreorderStatus.from(status)){
        InitialOfferingPreorderStatus.EXECUTED -> ResourcesCompat.getColor(resources, R.color.preorders_list_executed_status, null)
        InitialOfferingPreorderStatus.CANCELED -> ResourcesCompat.getColor(resources, R.color.preorders_list_canceled_status, null)
        InitialOfferingPreorderStatus.ACTIVE -> {
            if (isStatusText) ResourcesCompat.getColor(resources, R.color.preorders_list_active_status, null)
            else ResourcesCompat.getColor(resources, R.color.preorders_list_active_reserve, null)
        }
        InitialOfferingPreorderStatus.ALLOCATION -> {
            if (isStatusText) ResourcesCompat.getColor(resources, R.color.preorders_list_canceled_status, null)
            else ResourcesCompat.getColor(resources, R.color.preorders_list_allocation_status, null)
        }
        InitialOfferingPreorderStatus.ALLOCATED -> {
            if (isStatusText) ResourcesCompat.getColor(resources, R.color.preorders_list_canceled_status, null)
            else ResourcesCompat.getColor(resources, R.color.preorders_list_reserve, null)
        }
    }

    /**
     * Builds the status label: each status maps to its own string resource, colored with the label
     * variant from colorByStatus.
     */
    private fun status(status: Int): SpannableString {
        val color = colorByStatus(status, true)
        val text = when(InitialOfferingPreorderStatus.from(status)){
            InitialOfferingPreorderStatus.EXECUTED -> resources.getString(R.string.preorders_list_initial_offering_status_executed)
            InitialOfferingPreorderStatus.CANCELED -> resources.getString(R.string.preorders_list_initial_offering_status_canceled)
            InitialOfferingPreorderStatus.ACTIVE -> resources.getString(R.string.preorders_list_initial_offering_status_active)
            InitialOfferingPreorderStatus.ALLOCATION -> resources.getString(R.string.preorders_list_initial_offering_status_allocation)
            InitialOfferingPreorderStatus.ALLOCATED -> resources.getString(R.string.preorders_list_initial_offering_status_allocated)
        }
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(color), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Parses an ISO date, which may carry an offset, and rewrites it as day.month.year with
     * two-digit day and month.
     */
    private fun formatDate(date: String): String = LocalDate.parse(date, DateTimeFormatter.ISO_DATE).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /**
     * Shifts the instant into the device's default zone before formatting, so the shown clock time
     * depends on that zone. For example, 10:00 at offset +03:00 is shown as 07:00 on a device set
     * to UTC.
     */
    private fun formatDateTime(dateTime: String): String = ZonedDateTime.parse(dateTime, DateTimeFormatter.ISO_ZONED_DATE_TIME)
        .withZoneSameInstant(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
}
