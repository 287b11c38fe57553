/*
 * Builds the display item for an initial-offering idea from the server response and the user's
 * account data model. The single public method, map, turns each response field into a localized
 * resource string, and falls back to a placeholder when a value is absent. Two private helpers
 * reformat the ISO dates and zoned date-times for display. The shared decimal formatter shapes the
 * money and volume figures. The order of the constructor arguments at the end must match
 * InitialOfferingIdeaInfoItem's parameter order, because they are passed by position.
 */
package com.pelvalin.septem.ideaInfo.view.initialOffering

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import com.pelvalin.septem.customServer.domain.ServerPreferences
import com.pelvalin.septem.ideaInfo.data.InitialOfferingIdeaInfoResponse
import com.pelvalin.septem.ideas.view.DateTimeDiffUtil
import java.text.DecimalFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class InitialOfferingIdeaInfoMapper @Inject constructor(
    private val resources: Resources,
    private val dateTimeDiffUtil: DateTimeDiffUtil,
    private val server: ServerPreferences
) {

    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 2.5 prints as "2,5" and 3.0
     * prints as "3", with a space as the grouping separator.
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2

        // The decimalFormatSymbols getter returns a copy, so the edited symbols only take effect
        // once they are assigned back.
        val symbols = decimalFormatSymbols
        symbols.groupingSeparator = ' '
        symbols.decimalSeparator = ','
        decimalFormatSymbols = symbols
    }

    fun map(
        response: InitialOfferingIdeaInfoResponse,
        ideaInfoDataModel: InitialOfferingIdeaInfoDataModel,
    ): InitialOfferingIdeaInfoItem {
        // Cuts names longer than 13 characters down to their first 13; shorter names pass through
        // unchanged.
        val ideaName = if (response.name.length > 13)
            response.name.substring(0, 13)
        else
            response.name

        // Uses the same format string as yieldOnly below, but fills it with bondYieldIis instead
        // of bondYield.
        val ideaYield = resources.getString(
            R.string.initial_offering_idea_info_yield,
            response.bondYieldIis
        )

        val yieldOnly = resources.getString(
            R.string.initial_offering_idea_info_yield,
            response.bondYield
        )

        // A null coupon is shown as "0" instead of failing the format.
        val couponValue = resources.getString(
            R.string.initial_offering_idea_info_coupon_values_value,
            response.couponValue ?: "0"
        )

        // Agencies and grades are kept in two separate lists, then joined at the same positions
        // below.
        val ratingsAgencies = mutableListOf<String>()
        val ratingsGrade = mutableListOf<String?>()
        // A null rating list adds nothing. An entry is skipped when its rating is null or blank,
        // or when its agency equals the fixed excluded name.
        response.creditRating?.forEach {
            if (!it.rating.isNullOrBlank() && it.agency != "Септем") {
                ratingsGrade.add(it.rating)
                it.agency?.let { ratingsAgencies.add(it) }
            }
        }


        // Agencies A and B with grades X and Y give the arguments "A/B" and "X/Y". With no grades,
        // the empty-ratings text is used instead.
        val creditRatings = if (ratingsGrade.isNotEmpty()) {
            resources.getString(
                R.string.initial_offering_idea_info_ratings,
                ratingsAgencies.joinToString("/"),
                ratingsGrade.joinToString("/")
            )
        } else {
            resources.getString(R.string.initial_offering_idea_info_ratings_empty)
        }

        // The closing time is converted to the device time zone before formatting; see
        // formatDateTime.
        val placeInBasketTill = resources.getString(
            R.string.initial_offering_idea_info_closing,
            formatDateTime(response.closing)
        )

        val placeInBasketTillSec =
            dateTimeDiffUtil.formatSecondsToDayTime(response.tillBookClosingSeconds)

        // A null issue size shows "-"; otherwise the size is formatted with the shared decimal
        // formatter, then suffixed through a resource.
        val volume = if (response.issueSize != null) {
            resources.getString(
                R.string.initial_offering_idea_info_value_with_piece,
                decimalFormatter.format(response.issueSize)
            )
        } else {
            "-"
        }

        // A non-blank offer date takes precedence and switches the title to the offer label;
        // otherwise the repayment date and title are shown.
        val (repaymentTitle, repayment) = if (response.offerDate.isNullOrBlank()) {
            resources.getString(R.string.initial_offering_idea_info_repayment_title) to formatDate(
                response.repaymentDate
            )
        } else {
            resources.getString(R.string.initial_offering_idea_info_offer_title) to formatDate(
                response.offerDate
            )
        }
        // The user counts as demo when flagged as demo, when there is no active account, or when
        // the account type is IIS or IIS_DU.
        val demoUser = ideaInfoDataModel.isDemoUser ||
                !ideaInfoDataModel.hasActiveAccounts ||
                listOf(AccountType.IIS_DU.type, AccountType.IIS.type).contains(ideaInfoDataModel.accountType)

        // Halves the numeric rating, so 7 becomes 3.5.
        val rating = response.septemCreditRating.toFloat() / 2
        val regNo = resources.getString(
            R.string.initial_offering_idea_info_reg_no,
            response.regNo
        )
        val regNoValue = response.regNo
        val groupName = response.industry ?: resources.getString(R.string.initial_offering_idea_info_industry_default)
        // A non-blank image path is prefixed with the configured server base; a null or blank path
        // is passed through as is.
        val image = if (!response.imageUrl.isNullOrBlank()) {
            server.server() + response.imageUrl
        } else {
            response.imageUrl
        }
        val placementPeriod = resources.getString(R.string.initial_offering_idea_info_placement_period, response.placementPeriod)
        val placementDate = formatDate(response.dealDate)
        val face = resources.getString(R.string.idea_info_value_with_ruble, decimalFormatter.format(response.faceValue))
        // The period is both the plural selector and the format argument, e.g. the "days" form for
        // the count.
        val term = resources.getQuantityString(R.plurals.idea_info_days, response.period, response.period)
        return InitialOfferingIdeaInfoItem(
            ideaName,
            rating,
            creditRatings,
            placeInBasketTill,
            placeInBasketTillSec,
            regNo,
            regNoValue,
            groupName,
            image,
            yieldOnly,
            ideaYield,
            placementPeriod,
            placementDate,
            repaymentTitle,
            repayment,
            face,
            volume,
            couponValue,
            term,
            response.securityId,
            response.infoLink,
            response.description,
            response.instructions,
            demoUser,
        )
    }

    /**
     * Turns an ISO date such as yyyy-MM-dd into dd.MM.yyyy; malformed input throws
     * DateTimeParseException.
     */
    private fun formatDate(value: String): String {
        val dateTime = LocalDate.parse(value, DateTimeFormatter.ISO_DATE)
        return dateTime.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
    }

    /**
     * Parses an ISO zoned date-time, shifts the same instant to the system default zone, and
     * prints dd.MM.yyyy HH:mm.
     */
    private fun formatDateTime(value: String): String {
        val dateTime = ZonedDateTime.parse(value, DateTimeFormatter.ISO_ZONED_DATE_TIME)
        return dateTime.withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
    }
}
