/*
 * Shows a non-cancelable failure dialog whose header depends on mode and whose body is the error
 * text. The user leaves it through one of two buttons. Each button dismisses the dialog and then
 * calls the callback if one is set.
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
 * The order was refused. Shows the server's message, set by setErrorDesc before show.
 */
public class DialogBuyError extends Dialog {

    public interface DialogBuyErrorCallback {
        void onAssets();
        void onBuyOther();
    }

    private DialogBuyErrorCallback mCallback = null;
    private String mode;
    /**
     * Starts empty so onCreate has text to show even when setErrorDesc was never called.
     */
    private String errorDesc = "";
    /**
     * Null until onCreate runs. setErrorDesc uses it to update text that is already on screen.
     */
    private TextView mDesc = null;

    public DialogBuyError(Context context, DialogBuyErrorCallback callback, String mode) {
        super(context);
        mCallback = callback;
        this.mode = mode;
    }

    /**
     * Can be called before or after the dialog is created. The value is kept in errorDesc for
     * onCreate, and it is also pushed to mDesc at once if that view already exists.
     */
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
        if (mDesc != null)
            mDesc.setText(errorDesc);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_buy_error);
        setCancelable(false);

        TextView tvHeader = (TextView) findViewById(R.id.dialog_buy_error_header);
        // Only the exact string "sell" picks the sell header. Any other mode, null included, shows
        // the buy header.
        tvHeader.setText("sell".equals(mode) ? "Не удалось продать" : "Не удалось купить");
        mDesc = (TextView) findViewById(R.id.dialog_buy_error_desc);
        mDesc.setText(errorDesc);

        findViewById(R.id.dialog_buy_error_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onAssets();
            }
        });
        findViewById(R.id.dialog_buy_error_buy_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onBuyOther();
            }
        });
    }
}
