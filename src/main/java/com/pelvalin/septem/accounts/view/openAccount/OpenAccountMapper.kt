/*
 * Builds the fixed two-row list for the account picker, with titles read from resources.
 */
package com.pelvalin.septem.accounts.view.openAccount

import android.content.res.Resources
import com.pelvalin.septem.R
import com.pelvalin.septem.accounts.domain.AccountType
import javax.inject.Inject

class OpenAccountMapper @Inject constructor(
    private val resources: Resources
) {

    /**
     * BO is always enabled, and IIS is enabled only when hasIIS is false; hasIIS = true gives an
     * IIS row that is faded and ignores taps.
     */
    fun accountItems(hasIIS: Boolean): List<OpenAccountItem> {
        return listOf(
            OpenAccountItem(
                AccountType.BO,
                R.drawable.ic_bo_blue,
                resources.getString(R.string.open_account_bo)
            ),
            OpenAccountItem(
                AccountType.IIS,
                R.drawable.ic_iis_blue,
                resources.getString(R.string.open_account_iis),
                !hasIIS
            )
        )
    }
}
