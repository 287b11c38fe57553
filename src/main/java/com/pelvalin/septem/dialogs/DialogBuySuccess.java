/*
 * Confirms an accepted order with a sentence built from the order data given to the constructor,
 * plus the remaining balance. Because the dialog cannot be cancelled, it closes only through its
 * two buttons. Each button dismisses the dialog before notifying the callback, if one is set.
 * Everything shown is fixed at construction; nothing here updates it later.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.NumberHelper;

/**
 * Order accepted. It is not cancelable: the user leaves by the assets or the ideas button.
 */
public class DialogBuySuccess extends Dialog {

    public interface DialogBuySuccessCallback {
        void onMadeWithdrawal();
        void onAssets();
        void onBuyOther();
    }

    /**
     * The currency suffix is picked once per instance by SDK level: Lollipop and later get one
     * form and older versions the other. The suffix is appended after both amounts shown.
     */
    private String rur = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "\u00A0\u20BD" : "\u00A0\u0440\u0443\u0431.";

    private DialogBuySuccessCallback mCallback = null;
    private String ideaName;
    /**
     * totalSum and rest go through NumberHelper.doubleTo2Digits before the suffix is appended.
     */
    private double totalSum;
    private double rest;
    private String mode;
    private long volume;
    private int accountId;
    private int ideaId;

    public DialogBuySuccess(Context context, DialogBuySuccessCallback callback, String ideaName, double totalSum, double rest, String mode, long volume, int accountId, int ideaId) {
        super(context);
        mCallback = callback;
        this.ideaName = ideaName;
        this.totalSum = totalSum;
        this.rest = rest;
        this.mode = mode;
        this.volume = volume;
        this.accountId = accountId;
        this.ideaId = ideaId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_buy_success);
        setCancelable(false);

        TextView tvDesc = (TextView) findViewById(R.id.dialog_buy_success_desc);
        // The opening phrase follows mode as in the error dialog, so only "sell" gives the sale
        // wording. The sentence continues with the volume formatted by
        // NumberHelper.longWithGroups, then the idea name in guillemets, then the total formatted
        // to two digits with the suffix.
        tvDesc.setText(("sell".equals(mode) ? "Заявка на продажу " : "Заявка на покупку ")
                + NumberHelper.longWithGroups(volume) + " шт «" + ideaName + "» на сумму "
                + NumberHelper.doubleTo2Digits(totalSum) + rur + " принята в работу.");
        TextView tvRest = (TextView) findViewById(R.id.dialog_buy_success_rest);
        // The rest line shows only the formatted balance and the suffix, separate from the order
        // sentence.
        tvRest.setText(NumberHelper.doubleTo2Digits(rest) + rur);

        findViewById(R.id.dialog_buy_success_assets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onAssets();
            }
        });
        findViewById(R.id.dialog_buy_success_buy_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onBuyOther();
            }
        });
    }
}
