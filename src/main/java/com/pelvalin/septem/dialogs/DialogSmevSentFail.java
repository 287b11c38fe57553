/*
 * Shows a cancelable dialog whose single action dismisses it and then calls onResend on the
 * constructor's callback, if one is set. Its nested callback type has the same simple name as the
 * one in DialogSmevFail, so callers tell the two apart by the outer class.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;

public class DialogSmevSentFail extends Dialog {

    public interface DialogSmevFailCallback {
        void onResend();
    }

    private TextView                    mResend = null;
    /**
     * Null is allowed; the resend tap then only closes the dialog.
     */
    private DialogSmevFailCallback      mCallback = null;

    public DialogSmevSentFail(Context context, DialogSmevFailCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smev_sent_fail);
        setCancelable(true);
        // Can be found only after setContentView has inflated the layout.
        mResend = (TextView)findViewById(R.id.dialog_smev_resend);
        mResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onResend();
            }
        });
    }
}
