/*
 * Shows two choices and reports the picked one to the constructor's callback as onInn or onSnils.
 * Each button dismisses the dialog first and then notifies, skipping the call when the callback is
 * null. Cancelling the dialog reports neither choice.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelvalin.septem.R;

/**
 * Picks which document number is entered: INN or SNILS.
 */
public class DialogInnSnils extends Dialog {

    public interface DialogInnSnilsCallback {
        void onInn();
        void onSnils();
    }

    private DialogInnSnilsCallback mCallback = null;

    public DialogInnSnils(Context context, DialogInnSnilsCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to precede setContentView, because the window refuses features
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_inn_snils);
        setCancelable(true);
        findViewById(R.id.dialog_inn_snils_inn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onInn();
            }
        });
        findViewById(R.id.dialog_inn_snils_snils).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onSnils();
            }
        });
    }
}
