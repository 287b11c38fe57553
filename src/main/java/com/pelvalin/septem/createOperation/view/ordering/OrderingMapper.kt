/*
 * Turns idea data, operation mode and volume into the localized strings of OrderingDetails, and
 * also computes commission-adjusted totals and the SMS title. map picks prices and labels by
 * OperationMode and picks dates, titles and the security number by IdeaType. It then formats the
 * numbers through two DecimalFormat fields shared by all calls.
 */
package com.pelvalin.septem.createOperation.view.ordering

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.createOperation.domain.OperationMode
import com.pelvalin.septem.domain.format.PhoneFormat
import com.pelvalin.septem.ideaInfo.view.IdeaType
import com.pelvalin.septem.model.responses.CommissionResponse
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class OrderingMapper @Inject constructor(private val resources: Resources) {

    /**
     * Formats amounts with at most two fraction digits and a comma decimal separator, so 12.5
     * prints "12,5" and 100.0 prints "100".
     */
    private val decimalFormatter = DecimalFormat().also {
        it.minimumFractionDigits = 0
        it.maximumFractionDigits = 2
        // The symbols object is a copy, so it must be set back after editing or the changes are
        // lost.
        val decimalFormatSymbols = it.decimalFormatSymbols.also {
            it.groupingSeparator = ' '
            it.decimalSeparator = ','
        }
        it.decimalFormatSymbols = decimalFormatSymbols
    }

    /**
     * Used only for the best price, allowing up to four fraction digits, e.g. 101.5 prints
     * "101,5".
     */
    private val decimalFormatterForBestPrice = DecimalFormat("0.#").also {
        it.minimumFractionDigits = 0
        it.maximumFractionDigits = 4
        val decimalFormatSymbols = it.decimalFormatSymbols.also {
            it.groupingSeparator = ' '
            it.decimalSeparator = ','
        }
        it.decimalFormatSymbols = decimalFormatSymbols
    }
    /**
     * Every when below is an exhaustive expression, so a new OperationMode or IdeaType value fails
     * compilation until it is handled here.
     */
    fun map(ideaInfo: IdeaInfo, category: String, mode: OperationMode, volume: Int, ideaType: IdeaType): OrderingDetails {
        // Buy modes use the offer side and sale uses the bid side; this price feeds both the shown
        // price and totalPrice.
        val offerPrice = when (mode) {
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> ideaInfo.offerPrice
            OperationMode.SALE -> ideaInfo.bidPrice
        }
        val clearOfferPricePercent = when (mode) {
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> ideaInfo.clearOfferPricePercent
            OperationMode.SALE -> ideaInfo.clearBidPricePercent
        }
        // Ideas stay valid ten days from today. Initial offerings stay valid until the day after
        // dealDate, which LocalDate.parse requires in ISO yyyy-MM-dd form and otherwise throws.
        val validDate = when (ideaType) {
            IdeaType.IDEA ->
                LocalDate.now().plusDays(10)
                    .format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
            IdeaType.INITIAL_OFFERING_IDEA ->
                resources.getString(R.string.ordering_valid_date,
                    LocalDate.parse(ideaInfo.dealDate)
                    .plusDays(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                )
        }
        val categoryTitle = when (ideaType) {
            IdeaType.IDEA -> resources.getString(R.string.ordering_category_title_idea)
            IdeaType.INITIAL_OFFERING_IDEA -> resources.getString(R.string.ordering_category_title_initial_offering_idea)
        }
        val bestPriceLabel = when (mode) {
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> resources.getString(R.string.ordering_place_of_best_bid_price)
            OperationMode.SALE -> resources.getString(R.string.ordering_place_of_best_offer_price)
        }
        // A null bestPrice yields an empty string; the view shows it only for IdeaType.IDEA via
        // bestPriceVisibility.
        val bestPrice = ideaInfo.bestPrice?.let { resources.getString(R.string.ordering_best_price, decimalFormatterForBestPrice.format(ideaInfo.bestPrice.toDouble())) }
            ?:""
        // Both types show ideaInfo.isin, labelled as ISIN or as registration number.
        val securityNumber = when (ideaType) {
            IdeaType.IDEA ->  resources.getString(R.string.ordering_isin, ideaInfo.isin)
            IdeaType.INITIAL_OFFERING_IDEA -> resources.getString(R.string.ordering_reg_no, ideaInfo.isin)
        }
        // The rating is halved, so 7 becomes 3.5; totalPrice excludes commissions, so volume 3 at
        // 100.0 gives "300".
        return OrderingDetails(
            securityNumber = securityNumber,
            ideaName = ideaInfo.name,
            rating = ideaInfo.rating.toFloat()/2,
            categoryTitle = categoryTitle,
            category = category,
            bestPriceLabel = bestPriceLabel,
            bestPrice = bestPrice,
            bestPriceVisibility = ideaType == IdeaType.IDEA,
            price = resources.getString(
                R.string.ordering_absolute_price,
                decimalFormatter.format(offerPrice),
                decimalFormatter.format(clearOfferPricePercent),
            ),
            volume = resources.getString(R.string.ordering_volume, volume),
            totalPrice = resources.getString(R.string.ordering_amount_ruble, decimalFormatter.format(volume * offerPrice)),
            sellWarning = when (mode) {
                // Only sales carry the SMS subtitle; buy modes leave it null.
                OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> null
                OperationMode.SALE -> resources.getString(R.string.ordering_sms_subtitle)
            },
            validDate = validDate
        )
    }

    /**
     * For price 100.0, volume 3 and commissions 1.5 and 0.5, a buy gives 302.0 and a sale gives
     * 298.0; with no commissions, both give 300.0.
     */
    fun total(price: Double, volume: Int, commissions: List<CommissionResponse.Commission>, mode: OperationMode) =
        when (mode) {
            OperationMode.BUY, OperationMode.BUY_FROM_ASSETS -> price * volume + commissions.map { it.value }.sum()
            OperationMode.SALE -> price * volume - commissions.map { it.value }.sum()
        }

    fun smsTitle(phone: String) = resources.getString(R.string.ordering_sms_title, PhoneFormat.format(phone))
}
