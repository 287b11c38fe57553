package com.pelvalin.septem.helpers.currency;

/**
 * Formats an amount being typed: the whole part is split into groups of three digits by spaces,
 * the part after the dot is kept as typed. The cursor keeps its place among the non-space
 * characters; a negative cursor stays negative.
 */
public class InputCurrencyFormatter {

    private int curIndex = -1;

    public String format(String text, int cursorIndex) {
        int charsBeforeCursor = 0;
        if (cursorIndex >= 0) {
            for (int i = 0; i < Math.min(cursorIndex, text.length()); i++) {
                if (text.charAt(i) != ' ') charsBeforeCursor++;
            }
        }

        String clean = text.replace(" ", "");
        int dot = clean.indexOf('.');
        String whole = dot >= 0 ? clean.substring(0, dot) : clean;
        String rest = dot >= 0 ? clean.substring(dot) : "";

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < whole.length(); i++) {
            if (i > 0 && (whole.length() - i) % 3 == 0) result.append(' ');
            result.append(whole.charAt(i));
        }
        result.append(rest);

        if (cursorIndex < 0) {
            curIndex = -1;
        } else {
            int index = 0;
            int counted = 0;
            while (index < result.length() && counted < charsBeforeCursor) {
                if (result.charAt(index) != ' ') counted++;
                index++;
            }
            curIndex = index;
        }
        return result.toString();
    }

    public int getCurIndex() {
        return curIndex;
    }
}
