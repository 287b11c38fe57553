/*
 * Builds a ProfileItem from user info, with the pnd part delegated to the injected
 * PndStatusMapper.
 */
package com.pelvalin.septem.profile.view

import com.pelvalin.septem.helpers.PhoneNumberFormatter
import com.pelvalin.septem.profile.data.UserInfoResponse
import javax.inject.Inject

class ProfileMapper @Inject constructor(private val pndStatusMapper: PndStatusMapper) {

    /**
     * The second and third components go unchanged to pndStatusMapper. The two layout flags are
     * always opposite, and userName puts lastName first, so X and Y give "X Y".
     */
    fun map(triple: Triple<UserInfoResponse, Pair<Boolean, Boolean>, Boolean>): ProfileItem {
        return triple.run {
            ProfileItem(
                isDemoMode = first.demoMode,
                mainLayoutVisibility = !first.demoMode,
                demoLayoutVisibility = first.demoMode,
                userName = "${first.clientInfo.lastName} ${first.clientInfo.firstName}",
                userPhone = PhoneNumberFormatter.getFormatPhoneNumber(first.clientInfo.phone),
                pndData = pndStatusMapper.map(second, third)
            )
        }
    }

}
