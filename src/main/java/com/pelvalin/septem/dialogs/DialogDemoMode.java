/*
 * Builds its texts in onCreate from mMode. MODE_NO_ACCOUNTS selects the no-accounts title, text
 * and button label, and every other value selects the demo set. The same registration view and the
 * same callback serve both modes, so the callback does not say which mode was shown; only the
 * caller's chosen mode does.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;

/**
 * Tells a demo user (mode 0) to register, or a client without active accounts (mode 1) to open
 * one. The main button dismisses and then calls back; the other one only dismisses.
 */
public class DialogDemoMode extends Dialog {

    public interface DialogDemoModeCallback {
        void onRegistration();
    }

    /**
     * Mode values for the three-argument constructor; the two-argument constructor uses MODE_DEMO.
     */
    public static final int MODE_DEMO = 0;
    public static final int MODE_NO_ACCOUNTS = 1;

    private DialogDemoModeCallback mCallback = null;
    /**
     * Read only in onCreate, so the mode comes from the constructor and takes effect when the
     * dialog is first shown.
     */
    private int mMode = MODE_DEMO;

    public DialogDemoMode(Context context, DialogDemoModeCallback callback) {
        this(context, callback, MODE_DEMO);
    }

    public DialogDemoMode(Context context, DialogDemoModeCallback callback, int mode) {
        super(context);
        mCallback = callback;
        mMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_demo_mode);
        setCancelable(true);

        TextView title = (TextView) findViewById(R.id.dialog_demo_mode_title);
        TextView text = (TextView) findViewById(R.id.dialog_demo_mode_text);
        TextView registration = (TextView) findViewById(R.id.dialog_demo_mode_registration);
        // Only MODE_NO_ACCOUNTS is compared, so a mode of 2 falls to the else branch and shows the
        // demo texts.
        if (mMode == MODE_NO_ACCOUNTS) {
            title.setText(R.string.dialog_demo_mode_no_accounts_title);
            text.setText(R.string.dialog_demo_mode_no_accounts_text);
            registration.setText(R.string.dialog_demo_mode_open_account);
        } else {
            title.setText(R.string.dialog_demo_mode_title);
            text.setText(R.string.dialog_demo_mode_text);
            registration.setText(R.string.dialog_demo_mode_registration);
        }
        // Dismissing before the callback runs means the callback sees the dialog already closed.
        // With a null callback, this button acts like the cancel button.
        registration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onRegistration();
            }
        });
        // The cancel button only dismisses and never notifies the callback.
        findViewById(R.id.dialog_demo_mode_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
