/*
 * Wraps a PincodeHelper built from the app's default shared preferences and a PincodeCryptoHelper.
 * It exposes only that helper's reads and removals of the pincode-login and fingerprint flags.
 */
package com.pelvalin.septem.profile.data

import android.content.Context
import androidx.preference.PreferenceManager
import com.pelvalin.septem.pincodelogin.PincodeCryptoHelper
import com.pelvalin.septem.pincodelogin.PincodeHelper
import javax.inject.Inject

class PreferencesRepository @Inject constructor(val context: Context) {

    /**
     * This field is public and mutable, so a caller can replace the helper after construction.
     * Every delegate below uses whatever instance is current at the time of the call.
     */
    var pincodeHelper: PincodeHelper

    init {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val cryptoHelper = PincodeCryptoHelper(context)
        pincodeHelper = PincodeHelper(preferences, cryptoHelper)
    }

    fun removeIsUserUsePincodeLogin() = pincodeHelper.removeIsUserUsePincodeLogin()

    fun removeIsUserUseFingerPrint() = pincodeHelper.removeIsUserUseFingerPrint()

    fun removeWasShownFingerPrintWelcomeDialog() = pincodeHelper.removeWasShownFingerPrintWelcomeDialog()

    fun isUserUsePincodeLogin(): Boolean = pincodeHelper.isUserUsePincodeLogin()

}
