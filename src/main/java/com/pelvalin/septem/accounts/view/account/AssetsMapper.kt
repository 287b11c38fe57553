/*
 * Turns an assets response into display-ready Asset rows, formatting each entry's value, income
 * and yield through one shared formatter and string resource templates. When idea data is present,
 * it supplies the name and a server-prefixed icon URL. Otherwise the security short name is used
 * and the URL stays null.
 */
package com.pelvalin.septem.accounts.view.account

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.assets.data.AssetsResponse
import com.pelvalin.septem.customServer.domain.ServerPreferences
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import javax.inject.Inject
import kotlin.math.roundToLong

class AssetsMapper @Inject constructor(private val resources: Resources, private val server: ServerPreferences) {

    /**
     * Allows up to two fraction digits and forces none, so 1500.456 prints as "1 500,46" and
     * 1500.0 as "1 500".
     */
    private val decimalFormatter = DecimalFormat().apply {
        minimumFractionDigits = 0
        maximumFractionDigits = 2

        with(decimalFormatSymbols) {
            groupingSeparator = ' '
            decimalSeparator = ','
            // The getter hands back a copy, so the edited symbols take effect only once they are
            // assigned back.
            decimalFormatSymbols = this
        }
    }

    fun map(assets: AssetsResponse): List<Asset> {
        return assets.assetsInfo.assets.map {
            // A null bid counts as zero here, which picks the up icon.
            Asset(
                id = it.assetId,
                name = it.ideaInfo?.name ?: it.securityInfo.shortName,
                totalValue = resources.getString(
                    R.string.account_value_with_ruble_symbol,
                    decimalFormatter.format(it.totalValue)
                ),
                iconIndicatorResource = if ((it.finResult.bid ?: 0.0) >= 0)
                    R.drawable.up_icon
                else
                    R.drawable.down_icon,
                income = income(it.finResult.bid ?: 0.0),
                incomePercent = incomePercent(it.currentYield.bid ?: 0.0),
                iconUrl = it.ideaInfo?.let { info ->
                    "${server.server()}${info.imageUrl}"
                }
            )
        }
    }

    private fun income(value: Double): String {
        // Rounds to whole rubles, so 1234.6 becomes "1 235". The sign test uses the unrounded
        // value, so 0.3 is shown as a positive 0.
        return decimalFormatter.format(value.roundToLong())
            .let {
                when {
                    value > 0 -> resources.getString(
                        R.string.account_positive_value_with_ruble_symbol,
                        it
                    )
                    else -> resources.getString(R.string.account_value_with_ruble_symbol, it)
                }
            }
    }

    // Yields above 200% are shown as the infinity symbol.
    private fun incomePercent(value: Double): String {
        // The yield arrives as a fraction, so 0.153 becomes "15,3". Zero or negative yields show
        // the missing-value text.
        val multiplied = value * 100
        return when {
            multiplied <= 0 -> resources.getString(R.string.account_missing_value)
            multiplied > 200 -> DecimalFormatSymbols().infinity
            else -> resources.getString(R.string.account_positive_value_with_percent, decimalFormatter.format(multiplied))
        }
    }
}
