/*
 * Shows a dialog that cannot be cancelled by touching outside it. Its title and message switch
 * between the withdraw and close texts depending on whether the balance is positive, and a line
 * states how many days remain until the tax deduction can be used. onCreate inflates the layout
 * and wires the continue button to dismiss the dialog and then notify the caller. It also draws
 * the day count inside that line in bold and black. The back key only dismisses the dialog,
 * without notifying.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.Utils;

public class DialogWithdrawWarning extends Dialog {

    /**
     * Called on a continue-button press after the dialog is already dismissed; it is never called
     * when back closes the dialog.
     */
    public interface DialogWithdrawErrorCallback {

        void onContinue();
    }

    private TextView mSupport = null;
    private DialogWithdrawErrorCallback mCallback = null;
    /**
     * Never negative after construction; it feeds both the declension text and the digit count of
     * the highlight.
     */
    private int mDaysBeforeUsingTaxDeduction = 0;
    private Context mContext = null;
    private boolean isPositiveBalance;

    public DialogWithdrawWarning(Context context, DialogWithdrawErrorCallback callback, int daysBeforeUsingTaxDeduction, boolean isPositiveBalance) {
        super(context);
        this.mCallback = callback;
        // Negative counts are clamped to 0, so the rest of the dialog never works with a negative
        // value.
        this.mDaysBeforeUsingTaxDeduction = daysBeforeUsingTaxDeduction < 0 ? 0 : daysBeforeUsingTaxDeduction;
        this.mContext = context;
        this.isPositiveBalance = isPositiveBalance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_withdraw_warning);
        // Turns off touch-outside and default back handling; the key listener below decides what
        // back does.
        this.setCancelable(false);

        mSupport = findViewById(R.id.dialog_withdraw_error_continue);
        mSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onContinue runs; with a null callback the button only
                // closes it.
                DialogWithdrawWarning.this.dismiss();
                if (mCallback != null)
                    mCallback.onContinue();
            }
        });

        String text = "Вы сможете воспользоваться налоговым вычетом и вывести средства через " + Utils.getCorrectDeclension(mDaysBeforeUsingTaxDeduction, "день", "дня", "дней");

        Spannable spanRange;
        spanRange = new SpannableString(text);
        // The number of days starts right after the fixed prefix; highlight its digits
        int start = 70, end = 70;
        // The highlight covers as many characters as the count has digits: for 25, floor(log10 25)
        // + 1 = 2, so the range is 70 to 72. Counts of 0 and 1 take the else branch and cover one
        // character, which also keeps log10 away from 0.
        if (mDaysBeforeUsingTaxDeduction > 1)
            end += (int) Math.floor(Math.log10(mDaysBeforeUsingTaxDeduction)) + 1;
        else end += 1;

        // Both spans use the same range, so the day count is drawn bold and in the black colour
        // resource.
        spanRange.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanRange.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_black)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.dialog_withdraw_error_tax_deduction)).setText(spanRange);

        // Returning true consumes every key. Back also dismisses the dialog, and onContinue is not
        // called on that path.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    DialogWithdrawWarning.this.dismiss();
                return true;
            }
        });

        TextView title = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        if (isPositiveBalance) {
            title.setText(R.string.withdraw_warning_title_withdraw);
            message.setText(R.string.withdraw_warning_message_withdraw);
        } else {
            title.setText(R.string.withdraw_warning_title_close);
            message.setText(R.string.withdraw_warning_message_close);
        }
    }
}
