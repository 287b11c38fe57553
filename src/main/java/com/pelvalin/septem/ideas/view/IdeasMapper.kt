/*
 * Turns idea and initial-offering responses, plus account and maintenance data, into one flat,
 * ordered list of IdeasContent items. map builds each section as a small list, joins them in a
 * fixed order, and hands per-item formatting to the private mappers. Those mappers share one
 * DecimalFormat and read strings through the injected Resources. The showAdditionalYield flag sets
 * the filter item's checked state and decides which yield field each card shows.
 */
package com.pelvalin.septem.ideas.view

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.view.Accounts
import com.pelvalin.septem.ideas.data.IdeasResponse
import com.pelvalin.septem.ideas.data.InitialOfferingIdeaResponse
import com.pelvalin.septem.yango_maintenance.data.YangoMaintenanceInfo
import java.text.DecimalFormat
import javax.inject.Inject

class IdeasMapper @Inject constructor(
    private val resources: Resources
) {

    /**
     * Formats numbers with at most two fraction digits and a comma as the decimal separator, so
     * 2.5 becomes "2,5" and 2.0 becomes "2".
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        // The getter returns a copy of the symbols, so the edited copy must be assigned back for
        // the separators to take effect.
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }

    fun map(
        ideas: List<IdeasResponse.Idea>,
        initialOfferingIdeas: List<InitialOfferingIdeaResponse.InitialOffering>,
        showAdditionalYield: Boolean,
        accounts: Accounts,
        selectedAccountId: Int,
        maintenanceInfo: YangoMaintenanceInfo
    ): List<IdeasContent> {
        // Sections appear in this order: accounts, maintenance banner, yield filter,
        // initial-offering title and cards, then ideas title and cards.
        return sequenceOf(
            accounts(accounts, selectedAccountId),
            listOfNotNull(maintenanceInfo.takeUnless { it.id == -1 }?.let {
                IdeasContent.YangoMaintenanceInfoItem(it.id, it.message)
            }),
            yieldFilter(showAdditionalYield),
            listOfNotNull(initialOfferingIdeas.takeIf { it.isNotEmpty() }?.let {
                IdeasContent.Title(R.string.initial_offering_ideas_title)
            }),
            initialOfferingIdeas.map { mapInitialOfferingIdea(it, showAdditionalYield) },
            listOfNotNull(ideas.takeIf { it.isNotEmpty() && initialOfferingIdeas.isNotEmpty() }?.let {
                IdeasContent.Title(R.string.ideas_title)
            }),
            ideas.map { mapIdea(it, showAdditionalYield) }
        )
            .flatten()
            .toList()
    }

    private fun mapInitialOfferingIdea(
        initialOfferingIdea: InitialOfferingIdeaResponse.InitialOffering,
        showAdditionalYield: Boolean
    ): IdeasContent.InitialOfferingIdea {
        // Names longer than 13 characters are cut to their first 13. The rating is halved, so 9
        // becomes 4.5, and a missing rating becomes 0.
        return IdeasContent.InitialOfferingIdea(
            id = initialOfferingIdea.id,
            name = if (initialOfferingIdea.name.length > 13)
                initialOfferingIdea.name.substring(0, 13)
            else
                initialOfferingIdea.name,
            imageUrl = initialOfferingIdea.imageUrl,
            yieldPercent = resources.getString(
                R.string.ideas_yield,
                if (showAdditionalYield) initialOfferingIdea.bondYieldIis else initialOfferingIdea.bondYield
            ),
            toRepaymentDate = resources.getString(
                R.string.initial_offering_ideas_placement_period_full_text,
                initialOfferingIdea.placementPeriod
            ),
            septemCreditRating = initialOfferingIdea.septemCreditRating?.toFloat()
                ?.div(2) ?: 0f
        )
    }

    private fun mapIdea(
        ideaInfo: IdeasResponse.Idea,
        showAdditionalYield: Boolean
    ): IdeasContent.Idea {
        // Maturity days are divided by 365 to give years: 548 days gives about 1.5014, which
        // formats as "1,5". Missing days or a missing yield format as "0".
        return IdeasContent.Idea(
            id = ideaInfo.id,
            name = if (ideaInfo.name.length > 13)
                ideaInfo.name.substring(0, 13)
            else
                ideaInfo.name,
            placementPeriod = resources.getString(
                R.string.ideas_placement_period,
                decimalFormatter.format(
                    (ideaInfo.matdays?.toDouble() ?: 0.0).div(365)
                )
            ),
            yieldPercent = resources.getString(
                R.string.ideas_yield,
                decimalFormatter.format(ideaInfo.let {
                    if (showAdditionalYield) {
                        it.yieldIis
                    } else {
                        it.yieldNoIis
                    }
                } ?: 0.0)
            ),
            issuerSeptemCreditRating = ideaInfo.issuerSeptemCreditRating?.toFloat()?.div(2) ?: 0F,
            imageUrl = ideaInfo.imageUrl
        )
    }

    /**
     * If selectedAccountId matches no account, 0 is stored instead.
     */
    private fun accounts(accounts: Accounts, selectedAccountId: Int): List<IdeasContent.AccountsInfo> =
        listOf(
            IdeasContent.AccountsInfo(
                accounts = accounts,
                selectedAccountId = accounts
                    .accounts
                    .find { it.id == selectedAccountId }
                    ?.id ?: 0
            )
        )


    /**
     * The filter is wrapped in a one-item list so it can join the other sections in map.
     */
    private fun yieldFilter(isChecked: Boolean): List<IdeasContent.YieldFilter> =
        listOf(IdeasContent.YieldFilter(isChecked = isChecked))
}
