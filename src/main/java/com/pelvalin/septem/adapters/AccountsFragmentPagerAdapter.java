package com.pelvalin.septem.adapters;

import android.database.Cursor;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelvalin.septem.fragments.AccountPageFragment;

public class AccountsFragmentPagerAdapter extends FixedFragmentStatePagerAdapter {

    public Cursor cursor;
    public long max;

    /**
     * The start angle is worked out from the values of all earlier pages, so pages may be
     * requested in any order.
     */
    private float mLastProgressAngle = -90;
    private double mLastAccountBalance = 0.0;
    private long mAllAccountTotalvalue = 0;

    public AccountsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        if (cursor == null) {
            return 0;
        } else {
            return cursor.getCount();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page when notifyDataSetChanged runs.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        cursor.moveToPosition(position);
        int accountType = cursor.getInt(cursor.getColumnIndex("contract_type"));
        int accountId = cursor.getInt(cursor.getColumnIndex("id"));
        double accountBalance = cursor.getDouble(cursor.getColumnIndex("balance"));
        long totalValue = cursor.getLong(cursor.getColumnIndex("total_value"));

        // The earlier pages' values set this page's start angle. For example, with max 1000 and a
        // previous value of 250, the start moves by 360 * 0.25 = 90 degrees. A negative previous
        // value adds nothing.
        mLastProgressAngle = -90;
        for (int i = 0; i < position; i++) {
            cursor.moveToPosition(i);
            mLastAccountBalance = cursor.getLong(cursor.getColumnIndex("total_value"));
            mLastProgressAngle += (mLastAccountBalance < 0) ? 0 : (float) (360.0 * (mLastAccountBalance / ((float) max)));
        }
        cursor.moveToPosition(position);

        return AccountPageFragment.newInstance(position, accountType, accountId, accountBalance, mLastProgressAngle, max, totalValue);
    }
}
