/*
 * Turns an IdeaInfoResponse plus the caller's IdeaInfoDataModel into an IdeaInfoModel whose item
 * fields are mostly display-ready strings. map is the only public entry point. It resets the
 * calculator parameters from the response's scales and derives the placement period in years and
 * the offer-or-repayment texts from today's date. It also joins the agency names and ratings and
 * formats numbers through one shared DecimalFormat. The private helpers are called only from map,
 * and isOffer picks the offer or the repayment branch each time it runs. Dates are read as
 * year-month-day and compared with LocalDate.now(), so the output depends on the device clock.
 */
package com.pelvalin.septem.ideaInfo.view

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.ideaInfo.data.IdeaInfoResponse
import com.pelvalin.septem.ideaInfo.domain.IdeaInfoModel
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import javax.inject.Inject

class IdeaInfoPreordersMapper @Inject constructor(
    private val resources: Resources
) {

    /**
     * Shows 0 to 2 fraction digits with a space for grouping and a comma for decimals, so 1234.5
     * becomes "1 234,5" and 12.0 becomes "12".
     */
    private val decimalFormatter = DecimalFormat().also {
        it.minimumFractionDigits = 0
        it.maximumFractionDigits = 2

        val symbols = it.decimalFormatSymbols
        symbols.groupingSeparator = ' '
        symbols.decimalSeparator = ','

        // getDecimalFormatSymbols returns a copy, so the edited symbols only take effect once they
        // are assigned back here.
        it.decimalFormatSymbols = symbols
    }

    fun map(
        ideaInfoResponse: IdeaInfoResponse,
        ideaInfoDataModel: IdeaInfoDataModel,
    ): IdeaInfoModel {

        // Shadows the parameter, so the returned model carries fresh calculator values: progress
        // is half of maxScale (100 gives 50) and secondaryProgress is 0, replacing whatever the
        // caller passed.
        val ideaInfoDataModel = ideaInfoDataModel.copy(
            calculatorData = CalculatorParameters(
                max = ideaInfoResponse.maxScale,
                progress = ideaInfoResponse.maxScale / 2,
                secondaryProgress = 0,
                maxSecondScale = ideaInfoResponse.maxSecondScale,
                income = ideaInfoResponse.income
            )
        )

        // Placement period in years until the offer (or repayment) date
        val placementPeriod = (ideaInfoResponse.offerDate ?: ideaInfoResponse.repaymentDate)
            ?.let {
                // offerDate is taken whenever it is non-null, even if it is already past, unlike
                // isOffer below. A past date yields a negative period.
                val currentDate = LocalDate.now()
                // A string not matching the pattern makes parse throw DateTimeParseException,
                // which escapes map.
                val offerLocalDate = LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd"))

                val differenceInDays = ChronoUnit.DAYS.between(currentDate, offerLocalDate)

                val daysInYear = 365.0
                // A fixed 365-day year is used. For example, 730 days gives 2.0 and 100 days gives
                // about 0.274, which the formatter shows as "0,27".
                val fractionOfYear = differenceInDays.toDouble() / daysInYear
                fractionOfYear
            }
            ?: 0.0

        val abbreviations = StringBuilder()
        val licensors = StringBuilder()

        // Ratings whose agency equals the literal are left out of both joined strings. Ratings A/X
        // and B/Y give "A/B" and "X/Y", with positions kept aligned.
        ideaInfoResponse.creditRatings.forEach {
            if (it.agency != "Септем") {
                abbreviations.append(it.agency).append("/")
                licensors.append(it.rating).append("/")
            }
        }

        // Drops the trailing slash. With no remaining ratings both builders stay empty and map to
        // empty strings.
        if (abbreviations.isNotEmpty()) {
            abbreviations.setLength(abbreviations.length - 1)
        }
        if (licensors.isNotEmpty()) {
            licensors.setLength(licensors.length - 1)
        }

        // isOffer is true only for a non-null offerDate strictly after today. Otherwise every
        // offer-related field falls back to the repayment variant.
        val offerTitle = if (isOffer(ideaInfoResponse.offerDate)) {
            resources.getString(R.string.idea_info_offer_days_title)
        } else {
            resources.getString(R.string.idea_info_repayment_days_title)
        }

        val offerDays = if (isOffer(ideaInfoResponse.offerDate)) {
            val currentDate = LocalDate.now()
            val offerDate = LocalDate.parse(
                ideaInfoResponse.offerDate,
                DateTimeFormatter.ofPattern("yyyy-MM-dd")
            )

            val daysUntil = ChronoUnit.DAYS.between(currentDate, offerDate)
            // The day count serves both as the plural selector and as the format argument.
            resources.getQuantityString(R.plurals.idea_info_days, daysUntil.toInt(), daysUntil.toInt())
        } else {
            val currentDate = LocalDate.now()
            val offerDate = ideaInfoResponse.repaymentDate?.let {

                LocalDate.parse(it, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            }

            // A missing repayment date counts as 0 days rather than failing.
            val daysUntil = offerDate?.let { ChronoUnit.DAYS.between(currentDate, it).toInt() } ?: 0
            resources.getQuantityString(R.plurals.idea_info_days, daysUntil, daysUntil)
        }

        val offerString = if (isOffer(ideaInfoResponse.offerDate)) {
            resources.getString(R.string.idea_info_offer)
        } else {
            resources.getString(R.string.idea_info_repayment)
        }

        // Dates are shown as day.month.year, with "-" when the chosen date is absent.
        val offerDateString = if (isOffer(ideaInfoResponse.offerDate)) {
            ideaInfoResponse.offerDate
                ?.run { formatDate(this) ?: "-" }
                ?: "-"
        } else {
            ideaInfoResponse.repaymentDate
                ?.let { formatDate(it) ?: "-" }
                ?: "-"
        }

        // Demo users and users without active accounts always see the switch. Otherwise it appears
        // only for the IIS and IIS_DU account types.
        val isPayNeeded = if (ideaInfoDataModel.isDemoUser || !ideaInfoDataModel.hasActiveAccounts) {
            true
        } else listOf(AccountType.IIS_DU.type, AccountType.IIS.type).contains(ideaInfoDataModel.accountType)

        // rating halves septemCreditRating, so 8 gives 4.0. canBuy is false for the DU and IIS_DU
        // types. The coupon value multiplies payoutP by 100, so 0.025 shows "2,5". Missing yields,
        // coupons or issue size show "0", 0 or "-". calculatorParameters repeats the values put
        // into the copied data model.
        return IdeaInfoModel(
            ideaInfoDataModel = ideaInfoDataModel,
            ideaInfoItem = IdeaInfoItem(
                isin = ideaInfoResponse.isin,
                name = cutNameTo13Symbols(ideaInfoResponse.name),
                placementPeriod = resources.getString(
                    R.string.idea_info_placement_period,
                    decimalFormatter.format(placementPeriod)
                ),
                yieldPercentIis = resources.getString(
                    R.string.idea_info_yield,
                    decimalFormatter.format(ideaInfoResponse.yieldIis ?: 0.0),
                ),
                yieldPercentNoIis = resources.getString(
                    R.string.idea_info_yield,
                    decimalFormatter.format(ideaInfoResponse.yieldNoIis ?: 0.0),
                ),
                couponNumber = resources.getString(
                    R.string.idea_info_coupon_number,
                    ideaInfoResponse.nextCoupon?.paymentNumber ?: 0,
                    ideaInfoResponse.nextCoupon?.paymentsTotal ?: 0
                ),
                paymentDate = ideaInfoResponse.nextCoupon?.paymentDate
                    ?.run { formatDate(this) }
                    ?: "-",
                septemCreditRating = ideaInfoResponse.septemCreditRating.toFloat(),
                agencies = abbreviations.toString(),
                ratings = licensors.toString(),
                rating = ideaInfoResponse.septemCreditRating.toFloat() / 2,
                imageUrl = ideaInfoResponse.imageUrl,
                offerPrice = ideaInfoResponse.offerPrice,
                securityId = ideaInfoResponse.securityId,
                issuerIndustry = ideaInfoResponse.industry,
                issuerCreditRatings = mapCreditRatings(ideaInfoResponse.creditRatings),
                securityShortName = ideaInfoResponse.shortName,
                securityFaceValue = resources.getString(
                    R.string.idea_info_value_with_ruble,
                    decimalFormatter.format(ideaInfoResponse.faceValue),
                ),
                securityIssueSize = ideaInfoResponse.issueSize
                    ?.run { resources.getString(R.string.idea_info_value_with_piece, ideaInfoResponse.issueSize) }
                    ?: "-",
                securityDateBegin = ideaInfoResponse.dateBegin
                    ?.run { formatDate(this) }
                    ?: "",
                securityRepaymentDaysTitle = offerTitle,
                securityRepaymentDays = offerDays,
                securityRepaymentDateTitle = offerString,
                securityRepaymentDate = offerDateString,
                securityAccruedInterest = resources.getString(
                    R.string.idea_info_value_with_ruble,
                    decimalFormatter.format(ideaInfoResponse.accruedInterest)
                ),
                securityCouponValue = resources.getString(
                    R.string.idea_info_coupon_value,
                    decimalFormatter.format(ideaInfoResponse.nextCoupon?.payoutP?.times(100) ?: 0.0)
                ),
                securityYearPaymentValue = ideaInfoResponse.nextCoupon?.couponsCountInCurrentYear ?: 0,
                canBuy = ideaInfoDataModel.accountType != AccountType.DU.type && ideaInfoDataModel.accountType != AccountType.IIS_DU.type,
                showIisSwitch = isPayNeeded,
                calculatorParameters = CalculatorParameters(
                    max = ideaInfoResponse.maxScale,
                    progress = ideaInfoResponse.maxScale / 2,
                    secondaryProgress = 0,
                    maxSecondScale = ideaInfoResponse.maxSecondScale,
                    income = ideaInfoResponse.income
                )
            )
        )
    }

    /**
     * Copies every rating one-to-one in order, including the agency excluded from the joined
     * strings above.
     */
    private fun mapCreditRatings(creditRatings: List<IdeaInfoResponse.CreditRating>): List<IdeaInfoItem.CreditRating> {
        return creditRatings.map {
            IdeaInfoItem.CreditRating(agency = it.agency, rating = it.rating)
        }
    }

    /**
     * Keeps the first 13 characters, so a 20-character name is cut to 13 and shorter names pass
     * unchanged.
     */
    private fun cutNameTo13Symbols(name: String): String {
        var result = name
        if (result.length > 13) {
            result = result.substring(0, 13)
        }

        return result
    }

    /**
     * Null is false, and today or any earlier day is also false. A malformed string throws from
     * parse.
     */
    private fun isOffer(offerDate: String?): Boolean {
        if (offerDate == null) return false
        val currentDate = LocalDate.now()

        val offerLocalDate = LocalDate.parse(offerDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"))

        return offerLocalDate.isAfter(currentDate)
    }

    private fun formatDate(formatDate: String): String {

        // The default ISO parser accepts the same year-month-day form used elsewhere, and the
        // result is reordered to day.month.year.
        val localDate = LocalDate.parse(formatDate)

        return localDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
    }

}
