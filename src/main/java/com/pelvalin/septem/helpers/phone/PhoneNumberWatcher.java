/*
 * Keeps a field in "+7 (...) ...-..-.." phone form as the user types. As in the other watchers,
 * the deletion determiner sees each edit first, and the correcter may adjust the text and cursor
 * afterwards. The watcher then strips a leading "+" and "7", shifts the cursor, and prepends "+7"
 * so the prefix is present in every result. It formats that text and writes it back with filters
 * suspended and the isSelfChange guard set.
 */
package com.pelvalin.septem.helpers.phone;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;

import com.pelvalin.septem.helpers.DeletingSpecialSymbolDeterminer;
import com.pelvalin.septem.helpers.DeletingSpecialSymbolsCorrecter;

public class PhoneNumberWatcher implements TextWatcher {

    private boolean isSelfChange;
    private final Formatter formatter = new Formatter();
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
            int curIndex = Selection.getSelectionEnd(s);
            String formatted = s.toString();
            if(deletingDeterminer.wasSpecialSymbolDeleted()) {
                formatted = deletingCorrecter.correct(formatted, curIndex);
                curIndex = deletingCorrecter.getCorrectedPosition();
            }
            // So user can't delete "+7" with backspace or spec.symbol delete
            formatted = formatted.replaceFirst("\\+", "");
            // This removes a "7" only at the start of the text, where the prefix stands, so the
            // user's own digits are kept when the prefix is gone.
            formatted = formatted.replaceFirst("^7", "");
            // The shift of two matches the "+7" prefix just stripped. It is undone below once "+7"
            // is put back.
            curIndex -= 2;

            // So +7 is staying in place
            formatted = "+7" + formatted;
            // For example, typing "5" into an empty field gives text "5" with the cursor at 1. The
            // shift makes the cursor -1, so 3 is used. "+75" is then formatted to "+7 (5", and the
            // cursor lands at 5, after the digit.
            curIndex = curIndex > 0
                    ? curIndex + 2
                    : 3;
            correct(s, formatter.format(formatted, curIndex));

        }
    }

    private void correct(Editable source, String formatted) {
        // replace re-enters this watcher synchronously, so the flag is held until the cursor has
        // been set.
        isSelfChange = true;
        replaceForced(source, formatted);
        Selection.setSelection(source, formatter.getFormattedPosition());
        isSelfChange = false;
    }

    private static void replaceForced(Editable s, String newString) {
        InputFilter[] filters = s.getFilters();
        // The filters are suspended so that none can reject the formatted number, and are restored
        // for later user input.
        s.setFilters(new InputFilter[0]);
        s.replace(0, s.length(), newString, 0, newString.length());
        s.setFilters(filters);
    }
}
