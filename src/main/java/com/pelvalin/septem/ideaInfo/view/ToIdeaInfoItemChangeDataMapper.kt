/*
 * Turns a slider position and an idea's model into the texts shown when the slider moves or the
 * additional-yield option is toggled. It prices the chosen units at the offer price, adds a capped
 * 13% bonus when the flag is set, adds income per unit, and formats each sum with grouped digits
 * and a currency suffix through string resources. The flag also picks the description template and
 * which yield percent is returned. The model's calculator data must be non-null, because every
 * access to it asserts that with !!.
 */
package com.pelvalin.septem.ideaInfo.view

import android.content.res.Resources
import android.os.Build
import com.pelvalin.septem.R
import com.pelvalin.septem.helpers.NumberHelper
import com.pelvalin.septem.ideaInfo.domain.IdeaInfoModel
import javax.inject.Inject
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToLong

class ToIdeaInfoItemChangeDataMapper @Inject constructor(
    private val resources: Resources
) {
    /**
     * The suffix depends on the SDK level: Lollipop and newer get the ruble sign, and older
     * versions get the abbreviation.
     */
    private val rur: String = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) " ₽" else " руб."

    fun map(showAdditionalYield: Boolean, progress: Int, ideaInfoModel: IdeaInfoModel): IdeaInfoItemChangeData {
        // The returned slider position is limited to the calculator's maximum scale
        val limitedProgress: Int
        limitedProgress = if(progress.toDouble() <= ideaInfoModel.ideaInfoDataModel.calculatorData!!.maxSecondScale){
            progress
        } else {
            ideaInfoModel.ideaInfoDataModel.calculatorData!!.maxSecondScale.toInt()
        }
        var filterYieldLong: Long = 0
        var filterYieldString = ""
        
        val offerPrice = ideaInfoModel.ideaInfoItem.offerPrice
        // All sums below use the raw progress, not limitedProgress.
        val offerShares = progress.toDouble()
        // The result is floored to whole units, for example a price of 1000.5 and progress 100
        // give 100050.
        val initialOfferingInvestment = floor(offerPrice*offerShares).toLong()
        val addSum: Long = 52000
        // The bonus is 13% rounded, then capped at addSum. For example, 100050 gives 13007, while
        // 500000 gives 65000, which is capped to 52000.
        var additionalInvestment = (initialOfferingInvestment.toDouble() * 0.13).roundToLong()
        additionalInvestment = min(addSum, additionalInvestment)
        if(showAdditionalYield){
            filterYieldString = resources.getString(
                R.string.idea_info_values_one_line_without_space,
                NumberHelper.longWithGroups(additionalInvestment),
                rur
            )
            // filterYieldLong stays 0 when the flag is off, so the total below then omits the
            // bonus.
            filterYieldLong += additionalInvestment
        }

        val income: Double = ideaInfoModel.ideaInfoDataModel.calculatorData!!.income
        // The income per unit times progress is rounded to whole currency units.
        val incomeLong = (income * progress.toDouble()).roundToLong()
        val expectedTotalProfit = incomeLong + initialOfferingInvestment + filterYieldLong

        val expectedTotalProfitString = resources.getString(
            R.string.idea_info_values_one_line_without_space,
            NumberHelper.longWithGroups(expectedTotalProfit),
            rur
        )
        val incomeProfitString = resources.getString(
            R.string.idea_info_values_one_line_without_space,
            NumberHelper.longWithGroups(incomeLong),
            rur
        )
        val initialOfferingInvestmentProfit = resources.getString(
            R.string.idea_info_values_one_line_without_space,
            NumberHelper.longWithGroups(initialOfferingInvestment),
            rur
        )
        var description = ""
        if(showAdditionalYield) {
            // The on-template takes three amounts (investment, bonus, income), and the
            // off-template takes only two.
            description = resources.getString(
                R.string.idea_info_description_filter_on,
                NumberHelper.longWithGroups(initialOfferingInvestment),
                rur,
                ideaInfoModel.ideaInfoItem.securityShortName,
                NumberHelper.longWithGroups(additionalInvestment),
                rur,
                NumberHelper.longWithGroups(incomeLong),
                rur
            )
        } else {
            description = resources.getString(
                R.string.idea_info_description_filter_off,
                NumberHelper.longWithGroups(initialOfferingInvestment),
                rur,
                ideaInfoModel.ideaInfoItem.securityShortName,
                NumberHelper.longWithGroups(incomeLong),
                rur
            )
        }
        val yieldPercent = if(showAdditionalYield) {
            ideaInfoModel.ideaInfoItem.yieldPercentIis
        } else {
            ideaInfoModel.ideaInfoItem.yieldPercentNoIis
        }

        // The total is passed twice, as plain digits and as the formatted string.
        return IdeaInfoItemChangeData(
            showAdditionalYield,
            filterYieldString,
            limitedProgress,
            expectedTotalProfit.toString(),
            expectedTotalProfitString,
            incomeProfitString,
            initialOfferingInvestmentProfit,
            description,
            yieldPercent
        )
    }
}
