/*
 * Both choice views share one click wiring in setType. It dismisses the dialog first and then
 * passes the code bound to that view to the constructor's callback. A null callback just closes
 * the dialog, and cancelling reports no type.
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
 * Choice of the account type to open: a brokerage account (type 1) or an IIS (type 3).
 */
public class AccountTypeDialog extends Dialog {

    public interface DialogAccountTypeCallback {
        void OnAccountType(int accountType);
    }

    private DialogAccountTypeCallback mCallback = null;

    public AccountTypeDialog(Context context, DialogAccountTypeCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_account_type);
        setCancelable(true);
        setType((TextView) findViewById(R.id.dialog_account_type_bo), 1);
        setType((TextView) findViewById(R.id.dialog_account_type_iis), 3);
    }

    /**
     * accountType is final so the anonymous listener can capture it. Each call creates a separate
     * listener that holds its own code.
     */
    private void setType(TextView view, final int accountType) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.OnAccountType(accountType);
            }
        });
    }
}
