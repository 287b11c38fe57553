package com.pelvalin.septem.helpers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Amounts as shown in the app: digits grouped by spaces and a decimal comma, e.g. "1 234,50".
 */
public class NumberHelper {

    public static String doubleTo2Digits(double value) {
        return format(value, 2);
    }

    /**
     * Up to two fraction digits, none for whole amounts: "1 234", "1 234,5".
     */
    public static String doubleTo2DigitsWithZeroMinFraction(double value) {
        return format(value, 0);
    }

    public static String longWithGroups(long value) {
        return format(value, 0);
    }

    private static String format(double value, int minFractionDigits) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator(' ');
        DecimalFormat format = new DecimalFormat("#,##0.##", symbols);
        format.setMinimumFractionDigits(minFractionDigits);
        return format.format(value);
    }
}
