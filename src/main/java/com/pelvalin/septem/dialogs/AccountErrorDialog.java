/*
 * Shows an error dialog with a support phone number and two buttons, support and back. The owner
 * may register a callback through setCallback at any point before a button is pressed. Each button
 * first dismisses the dialog and then notifies the callback if one is set. Cancelling the dialog,
 * which setCancelable(true) allows, calls neither callback method.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.UrlHelper;

/**
 * The ESIA account cannot be used (it is not a confirmed one). Offers writing to support or going back.
 */
public class AccountErrorDialog extends Dialog {

    public interface DialogAccountErrorCallback {
        void onSupport();
        void onBack();
    }

    private DialogAccountErrorCallback mCallback = null;

    public AccountErrorDialog(Context context) {
        super(context);
    }

    public void setCallback(DialogAccountErrorCallback callback) {
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because the window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_account_error);
        setCancelable(true);
        ((TextView) findViewById(R.id.dialog_account_error_support_phone_number))
                .setText(UrlHelper.getSubBrokerSupportPhone(getContext()));
        findViewById(R.id.dialog_account_error_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onSupport();
            }
        });
        findViewById(R.id.dialog_account_error_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onBack();
            }
        });
    }
}
