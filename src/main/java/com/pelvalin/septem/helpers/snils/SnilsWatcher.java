/*
 * Keeps an Editable formatted while the user edits it. beforeTextChanged asks the determiner
 * whether the edit removes a special symbol. afterTextChanged lets the correcter adjust the text
 * and cursor in that case. It then formats the result, writes it back and moves the cursor to the
 * formatter's position. Writing back fires this watcher again, so the isSelfChange flag makes
 * those nested callbacks do nothing.
 */
package com.pelvalin.septem.helpers.snils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;

import com.pelvalin.septem.helpers.DeletingSpecialSymbolDeterminer;
import com.pelvalin.septem.helpers.DeletingSpecialSymbolsCorrecter;

public class SnilsWatcher implements TextWatcher {

    private final SnilsFormatter formatter = new SnilsFormatter();
    private final DeletingSpecialSymbolDeterminer deletingDeterminer = new DeletingSpecialSymbolDeterminer();
    private final DeletingSpecialSymbolsCorrecter deletingCorrecter = new DeletingSpecialSymbolsCorrecter();
    /**
     * True only inside correct, so the watcher's own replace does not start a second round of
     * detection and formatting.
     */
    private boolean isSelfChange;

    public SnilsWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!isSelfChange)
            deletingDeterminer.determineDeletedSymbol(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isSelfChange) {
            // The selection end is the cursor the formatter maps into the new text.
            int curIndex = Selection.getSelectionEnd(s);
            String formatted = s.toString();
            if (deletingDeterminer.wasSpecialSymbolDeleted()) {
                formatted = deletingCorrecter.correct(formatted, curIndex);
                curIndex = deletingCorrecter.getCorrectedPosition();
            }
            // format runs while the argument is being evaluated, before correct starts, so
            // getFormattedPosition inside correct already holds this call's position.
            correct(s, formatter.format(formatted, curIndex));
        }
    }

    private void correct(Editable source, String formatted) {
        isSelfChange = true;
        replaceForced(source, formatted);
        Selection.setSelection(source, formatter.getFormattedPosition());
        isSelfChange = false;
    }

    private static void replaceForced(Editable s, String newString) {
        InputFilter[] filters = s.getFilters();
        // Clears the input filters for the replace so that none of them changes or rejects the
        // formatted text with its dashes. They are put back right after.
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), newString, 0,
                newString.length());
        s.setFilters(filters);
    }
}
