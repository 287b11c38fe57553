/*
 * Converts a pair of booleans plus the PIN-login flag into PndData visibility flags.
 */
package com.pelvalin.septem.profile.view

import android.content.Context
import javax.inject.Inject
import kotlin.Pair

class PndStatusMapper @Inject constructor(
    val context: Context
) {

    fun map(
        item: Pair<Boolean, Boolean>,
        isUserUsePincodeLogin: Boolean
    ): PndData {
        // For example, first true and second false shows only the info layout, and first false
        // shows only the client info area. Both true show the in-progress label and the client
        // info area.
        return PndData(
            pndInProgressLabelVisibility = item.first && item.second,
            clientInfoAreaVisibility = item.first.not() || item.second,
            pndInfoLayoutVisibility = item.first && item.second.not(),
            changePinVisibility = isUserUsePincodeLogin
        )
    }
}
