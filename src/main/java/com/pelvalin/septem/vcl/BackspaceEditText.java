/*
 * Adds no behaviour of its own: each constructor passes its arguments unchanged to
 * AppCompatEditText, so the field acts as a plain EditText.
 */
package com.pelvalin.septem.vcl;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One digit circle of the SMS code entry.
 */
public class BackspaceEditText extends AppCompatEditText {

    public BackspaceEditText(Context context) {
        super(context);
    }

    public BackspaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackspaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
