/*
 * Shows a two-button dialog whose callback, fixed at construction, receives onSupport or onBack.
 * Each button dismisses the dialog before notifying, so the callback runs with the dialog already
 * closed. With a null callback the buttons only close it. Cancelling it with the back key notifies
 * nobody.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelvalin.septem.R;

/**
 * The application for an account was rejected. Offers writing to support or going back.
 */
public class DialogAccountReject extends Dialog {

    public interface DialogAccountRejectCallback {
        void onSupport();
        void onBack();
    }

    private DialogAccountRejectCallback mCallback = null;

    public DialogAccountReject(Context context, DialogAccountRejectCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_account_reject);
        setCancelable(true);
        findViewById(R.id.dialog_account_regect_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onSupport();
            }
        });
        findViewById(R.id.dialog_account_reject_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onBack();
            }
        });
    }
}
