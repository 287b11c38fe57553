/*
 * Rebuilds text as ASCII digits with a space after the second digit, and maps a cursor index from
 * the input onto the rebuilt string. Any character other than a digit is dropped. format resets
 * its state on each call, and getFormattedPosition returns the cursor computed by the last call.
 */
package com.pelvalin.septem.helpers.passportserial;

import android.telephony.PhoneNumberUtils;

public class PassportSerialFormatter {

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

        // A cursor at the end of the input maps to the end of the output. For example, "1234" with
        // index 4 gives "12 34" and position 5.
        if(s.length() == curIndex) {
            rememberPosition();
        }

        return formattedNumber.toString();
    }

    private void addNewDigit(char digit, boolean shouldRemember) {
        switch (formattedNumber.length()) {
            case 2:
                // The space goes in only when a third digit arrives, so the output never ends in a
                // space.
                formattedNumber.append(" ");
                appendDigit(digit, shouldRemember);
                break;
            default:
                appendDigit(digit, shouldRemember);
                break;
        }
    }

    private StringBuilder appendDigit(char digit, boolean shouldRemember) {
        // The position is recorded before the digit is appended, so the cursor sits in front of
        // that digit and after any space just inserted.
        if(shouldRemember) {
            rememberPosition();
        }
        return formattedNumber.append(digit);
    }

    private void rememberPosition() {
        formattedPosition = Math.max(formattedNumber.length(), 0);
    }

    public static String getUnformattedPassportSerial(String formattedSnils) {
        // Only space characters are removed. Unlike the issuer-code helper, other non-digits are
        // kept.
        return formattedSnils == null ? "" : formattedSnils.replaceAll(" ", "");
    }
}
