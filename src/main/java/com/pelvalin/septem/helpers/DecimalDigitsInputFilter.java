package com.pelvalin.septem.helpers;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets through only a decimal number with at most digitsBeforeDot whole digits and
 * digitsAfterDot fraction digits after a '.', e.g. with (3, 2): "100.25" but not "1000" or "1.234".
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern mPattern;

    public DecimalDigitsInputFilter(int digitsBeforeDot, int digitsAfterDot) {
        mPattern = Pattern.compile("\\d{0," + digitsBeforeDot + "}(\\.\\d{0," + digitsAfterDot + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the change, "" rejects it
        return mPattern.matcher(result).matches() ? null : "";
    }
}
