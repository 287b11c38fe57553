/*
 * Shows a title-less dialog offering types of new payment method and reports the choice to the
 * callback passed to the constructor.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.pelvalin.septem.R;

/**
 * Диалог выбора типа нового платежного средства.
 */

public class NewBankAccountDialog extends Dialog {

    private NewBankAccountDialogCallback mCallback;

    public NewBankAccountDialog(Context context, NewBankAccountDialogCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_bank_account);

        LinearLayout newBank = (LinearLayout) findViewById(R.id.dialog_new_bank_account_bank);
        newBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the EDO dialog, this runs the callback before dismiss, while the dialog
                // is still showing. A null callback only closes the dialog.
                if (mCallback != null) {
                    mCallback.onNewBankPressed();
                }
                dismiss();
            }
        });
    }

    /**
     * Callback выбора типа платежного средства.
     */
    public interface NewBankAccountDialogCallback {

        void onNewBankPressed();
        void onNewCardPressed();

    }
}
