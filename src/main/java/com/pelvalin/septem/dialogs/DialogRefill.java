/*
 * Shows three action buttons and forwards the chosen one to the constructor's callback as
 * onRefill, onWithdraw or onNewAccount. Every button dismisses the dialog before the callback
 * runs, and a null callback turns each button into a plain close. The dialog performs none of the
 * actions itself; it only reports which one was chosen.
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
 * Account actions: top up, withdraw or open a new account.
 */
public class DialogRefill extends Dialog {

    public interface DialogRefillCallback {
        void onRefill();
        void onWithdraw();
        void onNewAccount();
    }

    private DialogRefillCallback mCallback = null;

    public DialogRefill(Context context, DialogRefillCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_refill);
        // The dialog is cancelable, so the back key closes it without a callback; only the three
        // buttons notify the owner.
        setCancelable(true);
        findViewById(R.id.dialog_refill_refill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onRefill();
            }
        });
        findViewById(R.id.dialog_refill_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onWithdraw();
            }
        });
        findViewById(R.id.dialog_refill_new_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onNewAccount();
            }
        });
    }
}
