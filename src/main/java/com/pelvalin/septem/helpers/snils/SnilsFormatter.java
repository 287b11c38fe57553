/*
 * Turns typed text into a dashed SNILS-style string and works out where the cursor belongs in the
 * new text. Each call to format starts again from empty output. It keeps only the ISO digits and
 * puts a dash before the 4th, 7th and 10th digit. It stores the new cursor offset for
 * getFormattedPosition to read, so that getter holds the result of the last format call.
 */
package com.pelvalin.septem.helpers.snils;

import android.telephony.PhoneNumberUtils;

public class SnilsFormatter {
    private StringBuilder formattedNumber;
    private int formattedPosition;

    public int getFormattedPosition() {
        return formattedPosition;
    }

    public SnilsFormatter() {
    }

    /**
     * When curIndex points at a non-digit, the cursor goes to the output length at that point.
     * When it equals s.length(), it goes to the end. Example: "1234" with curIndex 3 gives "123-4"
     * and position 4: the dash is added before the remembered digit, so the cursor lands after the
     * dash.
     */
    public String format(CharSequence s, int curIndex) {
        formattedNumber = new StringBuilder();
        formattedPosition = 0;
        for (int i = 0; i < s.length(); i++) {
            char symbol = s.charAt(i);
            if (PhoneNumberUtils.isISODigit(symbol)) {
                addNewDigit(symbol, i == curIndex);
            } else {
                if (i == curIndex) {
                   rememberPosition();
                }
            }
        }
        if (s.length() == curIndex) {
            rememberPosition();
        }
        return formattedNumber.toString();
    }

    private void addNewDigit(char digit, boolean shouldRemember) {
        // Output lengths 3, 7 and 11 are the points just after a complete group, counting the
        // dashes already added. This gives 123-456-789-01.
        switch (formattedNumber.length()) {
            case 3:
            case 7:
            case 11: {
                formattedNumber.append("-");
                break;
            }
        }
        appendDigit(digit, shouldRemember);
    }

    private StringBuilder appendDigit(char digit, boolean shouldRemember) {
        if (shouldRemember)
            rememberPosition();
        formattedNumber.append(digit);
        return formattedNumber;
    }

    private void rememberPosition() {
        formattedPosition = Math.max(formattedNumber.length(), 0);
    }

    /**
     * Removes every non-digit, so "123-456" becomes "123456". Null gives an empty string.
     */
    public static String getUnformattedSnils(String formattedSnils) {
        return formattedSnils == null ? "" : formattedSnils.replaceAll("\\D+", "");
    }
}
