/*
 * Rebuilds text as a phone number shaped like "+7 (916) 123-45-67", using only its ASCII digits,
 * and maps a cursor index into the result. Each digit's surrounding punctuation is chosen by the
 * output length reached so far. format resets its state on each call, so getFormattedPosition
 * reflects only the last call.
 */
package com.pelvalin.septem.helpers.phone;

import android.telephony.PhoneNumberUtils;

final class Formatter {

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

        if(s.length() == curIndex) {
            rememberPosition();
        }

        return formattedNumber.toString();
    }

    private void addNewDigit(char digit, boolean shouldRemember) {
        // Eleven digits trace as follows. The first, at length 0, gets "+" before it. The second,
        // at length 2, gets " (" before it. The fourth, at length 6, is followed by ") ". The
        // seventh and ninth, at lengths 11 and 14, are followed by "-". The total length is 18.
        switch (formattedNumber.length()) {
            case 0:
                formattedNumber.append("+");
                appendDigit(digit, shouldRemember);
                break;
            case 2:
                formattedNumber.append(" (");
                appendDigit(digit, shouldRemember);
                break;
            case 6:
                // Separators are appended after the digit here, so a partial number can end in ")
                // " or "-".
                appendDigit(digit, shouldRemember).append(") ");
                break;
            case 11:
            case 14:
                appendDigit(digit, shouldRemember).append("-");
                break;
            default:
                // Digits beyond the eleventh reach this default branch and are appended with no
                // separator.
                appendDigit(digit, shouldRemember);
                break;
        }
    }

    private StringBuilder appendDigit(char digit, boolean shouldRemember) {
        if(shouldRemember) {
            rememberPosition();
        }
        return formattedNumber.append(digit);
    }

    private void rememberPosition() {
        formattedPosition = Math.max(formattedNumber.length(), 0);
    }
}
