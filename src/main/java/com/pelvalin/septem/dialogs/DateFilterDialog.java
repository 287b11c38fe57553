/*
 * Offers five period buttons and reports the choice through the constructor's callback after
 * dismissing. The month, quarter and year buttons go through selectPeriod, which ends the range at
 * the moment of the click. The all-time and another-period buttons call the callback directly
 * without computing any date. Cancelling the dialog calls neither callback method.
 */
package com.pelvalin.septem.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.pelvalin.septem.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Period choice for the operations history: all time gives two null dates, month, quarter and
 * year give the period ending today, and "another period" leaves the dates to the caller.
 */
public class DateFilterDialog extends Dialog {

    public interface DateFilterDialogCallback {
        void onPeriodSelected(Date dateBegin, Date dateEnd);
        void onAnotherPeriodSelected();
    }

    private DateFilterDialogCallback mCallback = null;

    public DateFilterDialog(Context context, DateFilterDialogCallback callback) {
        super(context);
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_filter_date);
        setCancelable(true);

        findViewById(R.id.allTimeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.onPeriodSelected(null, null);
            }
        });
        findViewById(R.id.monthButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeriod(Calendar.MONTH, 1);
            }
        });
        findViewById(R.id.quarterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeriod(Calendar.MONTH, 3);
            }
        });
        findViewById(R.id.yearButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPeriod(Calendar.YEAR, 1);
            }
        });
        findViewById(R.id.anotherPeriodButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mCallback.onAnotherPeriodSelected();
            }
        });
    }

    /**
     * Finds the start by stepping the current time back by amount units of field: month is (MONTH,
     * 1), quarter is (MONTH, 3) and year is (YEAR, 1). Calendar.add keeps the time of day and
     * clamps the day of month when the target month is shorter. So the 31st minus one month lands
     * on the 30th when the month before has 30 days. The end is a fresh Date taken just after
     * begin, so it is never earlier than the time begin started from.
     */
    private void selectPeriod(int field, int amount) {
        dismiss();
        Calendar begin = Calendar.getInstance();
        begin.add(field, -amount);
        mCallback.onPeriodSelected(begin.getTime(), new Date());
    }
}
