/*
 * Builds a filter screen for the operations history. Account checkboxes come from the database,
 * two per row, and operation-type checkboxes come from the layout. Every checkbox change is
 * debounced by 600 ms and then re-queries the operation count, which labels the commit button.
 * prepareStrings rebuilds mSelectedAccounts and mSlectedOperations from the checkbox state, so it
 * runs before each query and before commit. Commit returns the selections as comma-separated
 * strings in the result intent, and home returns RESULT_CANCELED.
 */
package com.pelvalin.septem.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvalin.septem.R;
import com.pelvalin.septem.model.AccountModel;
import com.pelvalin.septem.model.OperationsHistoryModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetOperationsResponseWrapper;

public class FilterActivity extends AppCompatActivity {
    private AccountModel mAccountModel = new AccountModel(this);

    private OperationsHistoryModel mModel = new OperationsHistoryModel(this);
    private AbstractModelCallback<GetOperationsResponseWrapper> mCallback = null;

    private LinearLayout mAccounts = null;
    private LinearLayout mOperations = null;
    private Button mCommit = null;
    private TextView mReset = null;

    /**
     * The account id that opened the screen. Its checkbox starts checked and stays checked through
     * a reset.
     */
    private int mAccountId = -1;
    /**
     * The period, search string and loaded count are copied from the intent and passed to every
     * count query unchanged.
     */
    private String mBeginPeriod = "";
    private String mEndPeriod = "";
    private long mLoaded = 0;
    private String mSearchString = null;

    private CompoundButton.OnCheckedChangeListener mChangeListener = null;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = null;

    /**
     * Comma-separated checked account ids, or "-1" when none are checked. Rebuilt by
     * prepareStrings.
     */
    private String mSelectedAccounts = null;
    /**
     * Comma-separated indexes of the checked operation boxes, "-1" when none are checked, or ""
     * when all ten are checked.
     */
    private String mSlectedOperations = null;

    /**
     * Only account_id is set here. The other extras read in onCreate are then absent, so they read
     * as null, and mLoaded reads as 0.
     */
    public static Intent newIntent(Context context, int accountId) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("account_id", accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_opertions_history_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        setTitle("Фильтры");

        mAccountId = getIntent().getIntExtra("account_id", -1);

        mBeginPeriod = getIntent().getStringExtra("mBeginPeriod");
        mEndPeriod = getIntent().getStringExtra("mEndPeriod");
        mSearchString = getIntent().getStringExtra("mSearchString");
        // Read with getIntExtra and widened to the long field.
        mLoaded = getIntent().getIntExtra("mLoaded", 0);

        mAccounts = (LinearLayout) findViewById(R.id.activity_filter_accounts);

        Cursor c = mAccountModel.getAccountsFromDb();

        LayoutInflater inflater = LayoutInflater.from(this);

        // With a null or empty cursor no rows are added, and mAccounts has no children.
        // prepareStrings handles that case separately.
        if (c != null) {
            int count = c.getCount();
            int i = count / 2;

            int i1 = 0;
            LinearLayout accountRowL = null;
            if (c.moveToFirst()) {
                do {
                    // two account checkboxes per row
                    if (i1 % 2 == 0) {
                        // A new row is inflated on each even index, so five accounts give rows of
                        // 2, 2 and 1 boxes.
                        accountRowL = (LinearLayout) inflater.inflate(R.layout.layout_filter_account_row, null, false);
                        mAccounts.addView(accountRowL);
                    }

                    CheckBox cb = new CheckBox(FilterActivity.this);

                    int accountId = c.getInt(c.getColumnIndex("id"));
                    cb.setText(c.getString(c.getColumnIndex("contract_number")));
                    // The tag holds the account id. selectedAccountsToString reads it to build the
                    // id list, and resetSelected reads it to keep the screen's own account
                    // checked.
                    cb.setTag(new Integer(accountId));

                    if (accountId == mAccountId) {
                        cb.setChecked(true);
                    }

                    cb.setTextColor(getResources().getColor(android.R.color.black));

                    // Each box gets weight 1, so boxes that share a row split its width.
                    LinearLayout.LayoutParams lParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    cb.setLayoutParams(lParams);
                    accountRowL.addView(cb, lParams);

                    i1++;
                } while (c.moveToNext());
            }
            c.close();
        }

        mOperations = (LinearLayout) findViewById(R.id.activity_filter_operations);

        mCommit = (Button) findViewById(R.id.activity_filter_commit);
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareStrings();

                Intent returnIntent = new Intent();

                // prepareStrings never leaves the account string empty, because it ends as an id
                // list, a single id or "-1". So "accounts" is always returned, while "operations"
                // is left out only when all ten types are checked.
                if (!"".equals(mSelectedAccounts)) {
                    returnIntent.putExtra("accounts", mSelectedAccounts);
                }

                if (!"".equals(mSlectedOperations)) {
                    returnIntent.putExtra("operations", mSlectedOperations);
                }

                setResult(RESULT_OK, returnIntent);

                finish();
            }
        });

        mReset = (TextView) findViewById(R.id.activity_filter_reset);
        mReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reset unchecks every account except mAccountId's box and checks every
                // operation box.
                resetSelected(mAccounts, false);
                resetSelected(mOperations, true);

            }
        });

        mCallback = new AbstractModelCallback<GetOperationsResponseWrapper>() {
            @Override
            public void onSuccess(GetOperationsResponseWrapper getOperationsResponseWrapper) {
                // The button label shows the total from the count response. On failure or cancel
                // the previous label stays.
                mCommit.setText("ПОКАЗАТЬ " + getOperationsResponseWrapper.total + " ОПЕРАЦИЙ");
            }

            @Override
            public void onException(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        };

        // The runnable reads the checkbox state when it runs, not when it is posted, so the query
        // uses the latest selection.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                prepareStrings();
                mModel.getOperations(mSelectedAccounts,
                        mSlectedOperations,
                        mBeginPeriod,
                        mEndPeriod,
                        mSearchString,
                        mLoaded,
                        mCallback);

            }
        };

        // debounce: re-count operations 600 ms after the last checkbox change
        mChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Removing the pending run before posting a new one means that, for example, three
                // changes made within 600 ms produce a single query, 600 ms after the last change.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 600);
            }
        };

        // Walks the whole content view, so every checkbox gets the debounced listener, including
        // the account boxes added above and the "all" box. The "all" box's listener is then
        // replaced just below.
        setChangeListener((ViewGroup) findViewById(android.R.id.content), mChangeListener);

        CheckBox cbAll = (CheckBox) findViewById(R.id.activity_filter_operations_all);
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Setting each operation box fires that box's debounced listener, so toggling
                // "all" still leads to one count query.
                resetSelected(mOperations, b);
            }
        });

        // The first count query uses the initial selection, with only mAccountId's box checked
        // among the accounts.
        prepareStrings();
        mModel.getOperations(mSelectedAccounts,
                mSlectedOperations,
                mBeginPeriod,
                mEndPeriod,
                mSearchString,
                mLoaded,
                mCallback);
    }

    private void prepareStrings() {

        // The trailing comma is stripped, so "3,7," becomes "3,7".
        mSelectedAccounts = selectedAccountsToString(mAccounts);
        if (!"".equals(mSelectedAccounts)) {
            mSelectedAccounts = mSelectedAccounts.substring(0, mSelectedAccounts
                    .length() - 1);
        } else if (mAccounts.getChildCount() == 0 && mAccountId != -1) {
            // Opened from the newer history screen, whose accounts are not in the database: the
            // filter keeps to the account the screen was opened for.
            mSelectedAccounts = String.valueOf(mAccountId);
        } else {
            // Appending to the empty string gives "-1", which means no account is checked.
            mSelectedAccounts += "-1";
        }

        // The counter starts at 0 and is shared through the Ref across the recursion. For example,
        // checking the first and fourth operation boxes gives "0,3," before trimming.
        mSlectedOperations = selectedOperationsToString(mOperations, new Ref<Integer>(0));
        if (!"".equals(mSlectedOperations)) {
            mSlectedOperations = mSlectedOperations.substring(0, mSlectedOperations.
                    length() - 1);
        } else {
            mSlectedOperations += "-1";
        }
        // all operation types selected means no filter
        if ("0,1,2,3,4,5,6,7,8,9".equals(mSlectedOperations))
            mSlectedOperations = "";
    }

    /**
     * Depth-first walk of nested groups. It relies on every checkbox under the given group
     * carrying a tag, as the account boxes built in onCreate do.
     */
    private String selectedAccountsToString(ViewGroup viewGroup) {
        String s = "";
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof CheckBox) {
                CheckBox cb = (CheckBox) viewGroup.getChildAt(i);
                if (cb.isChecked()) {
                    s += cb.getTag().toString() + ",";
                }
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                s += selectedAccountsToString((ViewGroup) viewGroup.getChildAt(i));
            }
        }
        return s;
    }

    /**
     * Ref carries the counter by reference, so nested groups keep counting from where the parent
     * left off. An Integer parameter could not be updated by the recursive calls.
     */
    private String selectedOperationsToString(ViewGroup viewGroup, Ref<Integer> index) {
        String s = "";
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof CheckBox) {
                CheckBox cb = (CheckBox) viewGroup.getChildAt(i);
                if (cb.isChecked()) {
                    s += String.valueOf(index.value) + ",";
                }
                // The index advances for every checkbox, checked or not, so each box's number is
                // its position in layout order.
                index.value = index.value + 1;
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                s += selectedOperationsToString((ViewGroup) viewGroup.getChildAt(i), index);
            }
        }
        return s;
    }

    /**
     * Boxes without a tag simply take the given checked value. A box tagged with mAccountId is
     * forced on, and auto-unboxing the Integer allows the comparison with the int field.
     */
    private void resetSelected(ViewGroup viewGroup, boolean checked) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof CheckBox) {
                CheckBox cb = (CheckBox) viewGroup.getChildAt(i);
                Integer accountId = (Integer) cb.getTag();
                if (accountId != null && accountId == mAccountId) {
                    cb.setChecked(true);
                } else {
                    cb.setChecked(checked);
                }
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                resetSelected((ViewGroup) viewGroup.getChildAt(i), checked);
            }
        }
    }

    /**
     * Recurses into nested groups, so boxes in inflated rows are reached as well.
     */
    private void setChangeListener(ViewGroup viewGroup, CompoundButton.OnCheckedChangeListener listener) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof CheckBox) {
                CheckBox cb = (CheckBox) viewGroup.getChildAt(i);
                cb.setOnCheckedChangeListener(mChangeListener);
            } else if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                setChangeListener((ViewGroup) viewGroup.getChildAt(i), listener);
            }
        }
    }

    /**
     * Home sends RESULT_CANCELED, so the caller receives no filter strings. The method returns
     * true for every item, including ones it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
                break;
        }
        return true;
    }

    /**
     * A mutable holder that lets recursive calls share and update one value.
     */
    public class Ref<T> {
        public T value;

        public Ref(T value) {

            this.value = value;
        }
    }

}
