package com.pelvalin.septem.helpers;

/**
 * Text helpers for the older screens.
 */
public class Strings {

    /**
     * The first length characters followed by an ellipsis; shorter text is returned as is.
     */
    public static String getCutString(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "…";
    }
}
