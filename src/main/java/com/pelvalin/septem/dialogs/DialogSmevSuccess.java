/*
 * Shows a cancelable dialog whose single action dismisses it and then calls onContinue on the
 * constructor's callback, if one is set. Leaving through Back or an outside touch calls nothing.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;

public class DialogSmevSuccess extends Dialog {

    public interface DialogSmevSuccessCallback {
        void onContinue();
    }

    private TextView                    mContinue = null;
    private DialogSmevSuccessCallback   mCallback = null;

    public DialogSmevSuccess(Context context, DialogSmevSuccessCallback callback) {
        super(context);
        // May be null, in which case the button only closes the dialog.
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smev_success);
        // Back and outside touches close it as well, which bypasses onContinue.
        setCancelable(true);
        mContinue = (TextView)findViewById(R.id.dialog_smev_success_continue);
        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onContinue();
            }
        });
    }
}
