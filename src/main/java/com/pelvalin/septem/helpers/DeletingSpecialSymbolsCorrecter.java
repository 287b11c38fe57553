/*
 * Handles a backspace over phone-number formatting by cutting the non-digit run at the delete
 * point together with the nearest digit before it. correct stores the new cursor index, so
 * getCorrectedPosition is meaningful only after a call to correct and reflects only the latest
 * one.
 */
package com.pelvalin.septem.helpers;

import android.telephony.PhoneNumberUtils;

public class DeletingSpecialSymbolsCorrecter {
    private int correctedPosition;

    public int getCorrectedPosition() {
        return correctedPosition;
    }

    public String correct(String str, int deleteFrom) {
        int nearestLeftPos = getLeftNearestDigitPosition(str, deleteFrom);
        int nearestRightPos = getRightNearesDigitPosition(str, deleteFrom);
        correctedPosition = nearestLeftPos + 1;
        // Example: "12-34" with deleteFrom 3 finds '2' at index 1, so correctedPosition is 1 and
        // the right part starts at index 3, giving "134". With no digit on the left,
        // correctedPosition is 0 and only the text from the next digit onward remains.
        return str.substring(0, correctedPosition) + str.substring(nearestRightPos);
    }

    private static int getLeftNearestDigitPosition(String str, int deleteFrom) {
        int nearestLeftPos;
        for (nearestLeftPos = deleteFrom - 1; nearestLeftPos >= str.length() ||
                (nearestLeftPos > -1 && !PhoneNumberUtils.isISODigit(str.charAt(nearestLeftPos))); nearestLeftPos--)
            ;
        return nearestLeftPos > -1 ? nearestLeftPos - 1 : -1;
    }

    private static int getRightNearesDigitPosition(String str, int deleteFrom) {
        int nearestRightPos;
        for (nearestRightPos = deleteFrom; nearestRightPos < str.length() &&
                !PhoneNumberUtils.isISODigit(str.charAt(nearestRightPos)); nearestRightPos++)
            ;
        return nearestRightPos;
    }
}
