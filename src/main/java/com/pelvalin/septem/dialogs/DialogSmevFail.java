/*
 * Shows a cancelable dialog whose single action dismisses it and then calls onCheck on the
 * callback given to the constructor, if there is one. Closing it with Back or an outside touch
 * calls no method of that callback.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;

public class DialogSmevFail extends Dialog {

    public interface DialogSmevFailCallback {
        void onCheck();
    }

    private TextView                mCheck = null;
    private DialogSmevFailCallback  mCallback = null;

    public DialogSmevFail(Context context, DialogSmevFailCallback callback) {
        super(context);
        // Null is allowed; the click then only closes the dialog.
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_smev_fail);
        setCancelable(true);
        // Looked up after setContentView, because before it the view does not exist and
        // findViewById returns null.
        mCheck = (TextView)findViewById(R.id.dialog_smev_fail_check);
        mCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onCheck();
            }
        });
    }
}
