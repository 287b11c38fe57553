/*
 * Shows each string of a list in its own row, in the given text view of the given layout.
 */
package com.pelvalin.septem.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class AccountFeatuersAdapter extends ArrayAdapter<String> {

    public AccountFeatuersAdapter(Context context, int linearLayoutResourceId, int textViewResourceId, List<String> list) {
        super(context, linearLayoutResourceId, textViewResourceId, list);
    }


}
