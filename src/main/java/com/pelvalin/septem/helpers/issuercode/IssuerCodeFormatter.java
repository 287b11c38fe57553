/*
 * Rebuilds text as ASCII digits split into groups by a hyphen after the third digit, and maps a
 * cursor index from the input onto the rebuilt string. Any character other than a digit is
 * dropped. format starts from scratch on each call and leaves the mapped cursor in
 * formattedPosition, so getFormattedPosition is only meaningful after format.
 */
package com.pelvalin.septem.helpers.issuercode;

import android.telephony.PhoneNumberUtils;

public class IssuerCodeFormatter {

    private StringBuilder formattedNumber;
    private int formattedPosition;

    public int getFormattedPosition() {
        return formattedPosition;
    }

    public String format(CharSequence s, int curIndex) {
        formattedNumber = new StringBuilder();
        formattedPosition = 0;

        for(int i = 0; i < s.length(); i++) {
            char symb = s.charAt(i);
            if (PhoneNumberUtils.isISODigit(symb)) {
                addNewDigit(symb, i == curIndex);
            } else if(i == curIndex) {
                rememberPosition();
            }
        }

        // A cursor at the very end of the input maps to the end of the output. For example,
        // "123456" with index 6 gives "123-456" and position 7.
        if(s.length() == curIndex) {
            rememberPosition();
        }

        return formattedNumber.toString();
    }

    private void addNewDigit(char digit, boolean shouldRemember) {
        switch (formattedNumber.length()) {
            case 3:
                // The hyphen goes in only when a fourth digit arrives, so the output never ends in
                // a hyphen.
                formattedNumber.append("-");
                appendDigit(digit, shouldRemember);
                break;

            default:
                appendDigit(digit, shouldRemember);
                break;
        }
    }

    private StringBuilder appendDigit(char digit, boolean shouldRemember) {
        // The position is recorded before the digit is appended, so the cursor lands in front of
        // that digit and after any separator just added.
        if(shouldRemember) {
            rememberPosition();
        }
        return formattedNumber.append(digit);
    }

    private void rememberPosition() {
        formattedPosition = Math.max(formattedNumber.length(), 0);
    }

    public static String getUnformattedIssuerCode(String formattedSnils) {
        // Removes every run of non-digits, so "123-456" gives "123456". A null argument gives an
        // empty string.
        return formattedSnils == null ? "" : formattedSnils.replaceAll("\\D+", "");
    }
}
