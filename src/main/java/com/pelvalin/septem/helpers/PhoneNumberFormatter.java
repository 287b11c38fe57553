/*
 * Hands each phone number unchanged to PhoneFormat's format or unformatted and returns that result
 * as is.
 */
package com.pelvalin.septem.helpers;

import com.pelvalin.septem.domain.format.PhoneFormat;

/**
 * The older screens' name for PhoneFormat.
 */
public class PhoneNumberFormatter {

    public static String getFormatPhoneNumber(String phone) {
        return PhoneFormat.format(phone);
    }

    public static String getUnformattedPhoneNumber(String phone) {
        return PhoneFormat.unformatted(phone);
    }
}
