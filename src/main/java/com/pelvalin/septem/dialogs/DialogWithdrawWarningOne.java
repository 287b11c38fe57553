/*
 * Shows a non-cancelable warning that gives a number of days, with the day count drawn in bold
 * black inside the sentence. The constructor clamps the count at zero. onCreate builds the
 * sentence from a fixed prefix and the text returned by Utils.getCorrectDeclension, then spans the
 * digit characters. The button dismisses the dialog and calls onContinue, while the key listener
 * lets Back only dismiss it, without the callback.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.Utils;

public class DialogWithdrawWarningOne extends Dialog {

    public interface DialogWithdrawErrorCallback {
        void onContinue();
    }

    private TextView mSupport = null;
    private TextView mBack = null;

    private DialogWithdrawErrorCallback mCallback = null;
    private int mDaysBeforeUsingTaxDeduction = 0;
    private Context mContext = null;

    public DialogWithdrawWarningOne(Context context, DialogWithdrawErrorCallback callback, int daysBeforeUsingTaxDeduction) {
        super(context);
        mCallback = callback;
        // Negative counts become 0, which keeps the digit-length math below defined, since log10
        // of a negative number is NaN.
        mDaysBeforeUsingTaxDeduction = daysBeforeUsingTaxDeduction < 0 ? 0 : daysBeforeUsingTaxDeduction;
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_warning_one);
        setCancelable(false);
        mSupport = (TextView)findViewById(R.id.dialog_withdraw_error_continue);
        mSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mCallback != null)
                    mCallback.onContinue();
            }
        });

        String beforeSpan = "Вы сможете воспользоваться налоговым вычетом и вывести средства через ";

        // The day count right after the prefix is highlighted
        int spanStartSymbol = beforeSpan.length();
        // Digit count of the day number. 0 and 1 take the shortcut to 1, which matters for 0 since
        // log10(0) is negative infinity. Larger values use floor(log10(n)) + 1: for example, 15
        // gives floor(1.18) + 1 = 2, and 100 gives 2 + 1 = 3.
        int daysNumberLength = mDaysBeforeUsingTaxDeduction > 1 ? (int) Math.floor(Math.log10(mDaysBeforeUsingTaxDeduction)) + 1 : 1;
        String dayInCorrectDeclension = Utils.getCorrectDeclension(mDaysBeforeUsingTaxDeduction, "день", "дня", "дней");
        // The end is exclusive, so the span covers exactly the first daysNumberLength characters
        // of the declension text.
        int spanStopSymbol = spanStartSymbol + daysNumberLength;

        String warningEndDescriptionString = beforeSpan + dayInCorrectDeclension;

        Spannable textToSpan = new SpannableString(warningEndDescriptionString);

        textToSpan.setSpan(new StyleSpan(Typeface.BOLD), spanStartSymbol, spanStopSymbol, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color is resolved through the context stored by the constructor.
        textToSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_black)), spanStartSymbol, spanStopSymbol, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvHeader = (TextView) findViewById(R.id.dialog_withdraw_error_tax_deduction);

        tvHeader.setText(textToSpan);

        // Consumes every key event because it always returns true: Back dismisses without calling
        // onContinue, and other keys do nothing.
        setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
