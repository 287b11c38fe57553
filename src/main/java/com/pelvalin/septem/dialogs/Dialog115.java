/*
 * Shows a fixed informational dialog from the dialog_115 layout, with a single button that closes
 * it. It has no callback, so the owner is not told when it closes.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelvalin.septem.R;

/**
 * Explains why the broker asks for passport data (Federal Law 115-FZ). One button closes it.
 */
public class Dialog115 extends Dialog {

    public Dialog115(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title bar is removed before the content is set, which is the order the window
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_115);
        setCancelable(true);
        findViewById(R.id.dialog_15_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
