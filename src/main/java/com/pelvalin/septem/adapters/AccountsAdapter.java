/*
 * Binds account rows from a cursor to list items. Each item shows the account type label, a ring
 * diagram slice, the balance, the income with an up or down icon, and the income percent. The ring
 * maximum is the total across all accounts, fetched from AccountModel once in the constructor. For
 * each row, bindView replays the values of every earlier row through that row's own DonutProgress
 * to find where its slice starts, so the slices of consecutive rows follow each other around the
 * ring. The cursor is moved during that replay and returned to the row's position before the
 * remaining columns are read.
 */
package com.pelvalin.septem.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.helpers.NumberHelper;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.vcl.DonutProgress;

import java.text.DecimalFormatSymbols;

public class AccountsAdapter extends CursorAdapter {

    /**
     * Currency suffix: the ruble sign on API 21 and later, an abbreviation on older releases.
     */
    private String rur = Build.VERSION.SDK_INT >= 21 ? " ₽" : " руб.";
    /**
     * Ring maximum for every row, the rounded sum returned by AccountModel; it is set only in the
     * constructor.
     */
    private long mAllAccountTotalvalue = 0;
    /**
     * Working value for bindView only; it carries nothing from one row to the next.
     */
    private float mLastProgressAngle = -90;

    public AccountsAdapter(Activity context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        AccountModel accountModel = new AccountModel(context);
        mAllAccountTotalvalue = Math.round(accountModel.getAllAccoutsTotalValue());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // здесь уточняем шаблон строки, создавая его на основе файла listitem_account.xml
        View rowView = inflater.inflate(R.layout.listitem_account, parent, false);

        return rowView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        // The ring starts at -90 degrees, the top. Each row starts where the slices of all rows
        // before its position end, whatever order the rows are bound in.
        mLastProgressAngle = -90;

        TextView tvType = (TextView) view.findViewById(R.id.listitem_accunt_type);
        // contract_type selects the label; any value outside 0 to 3 sets no text.
        int type = cursor.getInt(cursor.getColumnIndex("contract_type"));
        switch (type) {
            case 0:
                tvType.setText("Счёт ДУ");
                break;
            case 1:
                tvType.setText("Счёт БО");
                break;
            case 2:
                tvType.setText("Счёт ИИС ДУ");
                break;
            case 3:
                tvType.setText("Счёт ИИС БО");
                break;
        }

        DonutProgress dp = (DonutProgress) view.findViewById(R.id.listitem_accunt_diagram);
        // Read before the loop below moves the cursor, so the final setProgress uses this row's
        // own value.
        long totalValue = Math.round(cursor.getDouble(cursor.getColumnIndex("total_value")));
        int position = cursor.getPosition();
        dp.setMax(mAllAccountTotalvalue);
        // For position 2, rows 0 and 1 are each set as progress and the angle the view then
        // reports is added; the view is left holding this row's value afterwards.
        for (int i = 0; i < position; i++) {
            cursor.moveToPosition(i);
            dp.setProgress(Math.round(cursor.getDouble(cursor.getColumnIndex("total_value"))));
            mLastProgressAngle += dp.getProgressAngle();
        }
        // Restores the cursor, otherwise income_total and income_total_percent below would be read
        // from the last earlier row.
        cursor.moveToPosition(position);
        dp.setStartingDegree((int) mLastProgressAngle);
        dp.setProgress(totalValue);

        TextView tvBalance = (TextView) view.findViewById(R.id.listitem_account_balance);
        tvBalance.setText(NumberHelper.longWithGroups(totalValue) + rur);

        TextView tvIncome = (TextView) view.findViewById(R.id.listitem_accunt_income);

        long incomeTotal = cursor.getLong(cursor.getColumnIndex("income_total"));

        ImageView ivIndicator = (ImageView) view.findViewById(R.id.listitem_accunt_income_indicator);

        // Zero income counts as growth for the icon, but gets no plus sign below.
        if (incomeTotal >= 0) {
            ivIndicator.setImageResource(R.drawable.up_icon);
        } else {
            ivIndicator.setImageResource(R.drawable.down_icon);
        }

        if (incomeTotal > 0)
            tvIncome.setText("+" + NumberHelper.longWithGroups(incomeTotal) + rur);
        else
            tvIncome.setText(NumberHelper.longWithGroups(incomeTotal) + rur);


        TextView tvIncomePercent = (TextView) view.findViewById(R.id.listitem_accunt_income_percent);
        // Stored as a fraction, so 0.25 becomes 25 and 0.125 becomes 12.5.
        double percent = cursor.getDouble(cursor.getColumnIndex("income_total_percent")) * 100d;

        // A fraction of 2.5 gives 250, over 200, and shows the infinity symbol; 25 is whole and
        // shows as "+25%"; 12.5 goes to the two-digit formatter; zero or less shows a dash.
        if (percent > 0) {
            if (percent > 200) {
                tvIncomePercent.setText(DecimalFormatSymbols.getInstance().getInfinity());
            } else if (percent == (long) percent) {
                tvIncomePercent.setText("+" + NumberHelper.longWithGroups((long) percent) + "%");
            } else {
                tvIncomePercent.setText("+" + NumberHelper.doubleTo2DigitsWithZeroMinFraction(percent) + "%");
            }

        } else
            tvIncomePercent.setText("-");

    }


}
