package com.pelvalin.septem.helpers;

import android.telephony.PhoneNumberUtils;

/**
 * Tells whether the user's last edit deleted a single separator (a non-digit such as '-' or ' ').
 * Called from beforeTextChanged, while the old text still exists.
 */
public class DeletingSpecialSymbolDeterminer {
    private boolean specialSymbolDeleted;

    public void determineDeletedSymbol(CharSequence s, int start, int count, int after) {
        specialSymbolDeleted = count == 1 && after == 0 && start < s.length()
                && !PhoneNumberUtils.isISODigit(s.charAt(start));
    }

    public boolean wasSpecialSymbolDeleted() {
        return specialSymbolDeleted;
    }
}
