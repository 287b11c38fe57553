/*
 * Keeps an editable field in passport-serial form as the user types. beforeTextChanged passes each
 * edit to the deletion determiner. afterTextChanged may apply the deletion correcter to the text
 * and cursor, then formats the result, replaces the whole field and restores the cursor.
 * isSelfChange makes the callbacks triggered by the watcher's own write-back do nothing.
 */
package com.pelvalin.septem.helpers.passportserial;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;

import com.pelvalin.septem.helpers.DeletingSpecialSymbolDeterminer;
import com.pelvalin.septem.helpers.DeletingSpecialSymbolsCorrecter;

public class PassportSerialWatcher implements TextWatcher {

    private boolean isSelfChange;
    private final PassportSerialFormatter formatter = new PassportSerialFormatter();
    private final DeletingSpecialSymbolDeterminer deletingDeterminer = new DeletingSpecialSymbolDeterminer();
    private final DeletingSpecialSymbolsCorrecter deletingCorrecter = new DeletingSpecialSymbolsCorrecter();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(!isSelfChange) {
            deletingDeterminer.determineDeletedSymbol(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isSelfChange) {
            // This is the cursor after the user's edit, which the formatter maps into the
            // formatted text.
            int curIndex = Selection.getSelectionEnd(s);
            String formatted = s.toString();
            if(deletingDeterminer.wasSpecialSymbolDeleted()) {
                formatted = deletingCorrecter.correct(formatted, curIndex);
                curIndex = deletingCorrecter.getCorrectedPosition();
            }
            correct(s, formatter.format(formatted, curIndex));
        }
    }

    private void correct(Editable source, String formatted) {
        // replace calls back into this watcher synchronously, so the flag stays set until the
        // cursor has also been placed.
        isSelfChange = true;
        replaceForced(source, formatted);
        Selection.setSelection(source, formatter.getFormattedPosition());
        isSelfChange = false;
    }

    private static void replaceForced(Editable s, String newString) {
        InputFilter[] filters = s.getFilters();
        // Filters are removed so that none can block or change the formatted text, then restored
        // so that later typing is still filtered.
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), newString, 0, newString.length());
        s.setFilters(filters);
    }
}
