/*
 * Shows one account's operations in a paged list whose rows expand on tap, and reloads that list
 * whenever the search text, the date period or the filters change. Each reload resets mLoaded to 0
 * and calls mModel.getOperations with the current mAccounts, mOperations, mBeginPeriod, mEndPeriod
 * and mSearchString. The scroll listener passes the current mLoaded instead, to fetch the next
 * page. Every request is answered by the single mCallback built in onCreate, which stores the
 * loaded and total counts, swaps the adapter cursor and shows either the list or an empty-result
 * stub. Filter choices come back from FilterActivity through onActivityResult under request code
 * 0.
 */
package com.pelvalin.septem.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalin.septem.R;
import com.pelvalin.septem.adapters.OperationHistoryAdapterCumulative;
import com.pelvalin.septem.adapters.oh.OperationHistoryListItem;
import com.pelvalin.septem.dialogs.DateFilterDialog;
import com.pelvalin.septem.helpers.DateTimeHelper;
import com.pelvalin.septem.helpers.DialogHelper;
import com.pelvalin.septem.helpers.LoaderHelper;
import com.pelvalin.septem.helpers.appanalytics.AppAnalyticsHelper;
import com.pelvalin.septem.model.OperationsHistoryModel;
import com.pelvalin.septem.model.abstrct.AbstractModelCallback;
import com.pelvalin.septem.model.responses.GetOperationsResponseWrapper;
import com.pelvalin.septem.vcl.ClearableAutoCompleteTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class OperationsHistoryActivity extends BaseActivity {

    /**
     * Read from the "balance" intent extra, with -1 when it is absent, and only handed to
     * analytics.
     */
    private double mBalance;

    private OperationsHistoryModel mModel = new OperationsHistoryModel(this);
    private Cursor mCursor;
    /**
     * Assigned near the end of onCreate. The listeners built earlier read this field when they
     * run, not when they are created, so they send the callback that exists at that moment.
     */
    private AbstractModelCallback<GetOperationsResponseWrapper> mCallback = null;
    private Dialog mProgress = null;
    private ListView mList = null;
    /**
     * Row state keyed by list position. It is handed to the adapter's constructor, read by toggle
     * and closeAll, and cleared whenever a new cursor replaces the old one.
     */
    private HashMap<Integer, OperationHistoryListItem> listItems = new HashMap<>();
    private OperationHistoryAdapterCumulative mAdapter = null;
    /**
     * Stays -1 when the intent carries no "account_id".
     */
    private int mAccountId = -1;
    /**
     * When true, opening a row first collapses every row that is already open.
     */
    private boolean accordion = true;

    private View mProgressView = null;
    /**
     * Row count of the latest non-empty cursor. It stays -1 until the first such response, and the
     * scroll listener needs it above 0 before it will request more.
     */
    private long mCursorCount = -1;
    /**
     * Both come from each response. mLoaded is also the offset sent with the next page request,
     * and it is set back to 0 to ask for the first page again.
     */
    private long mTotal = 0, mLoaded = 0;
    /**
     * Blocks a second page request while one is pending. It is set when the scroll listener sends
     * a request and cleared in onSuccess and onException.
     */
    private boolean mLoading = false;

    private ClearableAutoCompleteTextView mSearchField = null;
    private LinearLayout mAppBarButtons = null;
    private ImageView mFilterButton = null;
    private ImageView mSearchButton = null;
    private ImageView mPeriodButton = null, mClosePeriodButton = null;
    private DatePickerDialog mStartDialog, mEndDialog;
    private TextView mPeriodBegin = null, mPeriodEnd = null;
    /**
     * Period bounds in yyyy-MM-dd form; an empty string sends no bound for that side.
     */
    private String mBeginPeriod = "", mEndPeriod = "";
    private LinearLayout mPeriodL = null;
    private TextView mAlltimeLabel = null;
    /**
     * A null mSearchString means no text search. mAccounts starts empty and gets the account id
     * appended in onCreate. An empty mOperations sends no operation filter.
     */
    private String mSearchString = null, mAccounts = "", mOperations = "";
    private Toolbar mToolbar = null;
    /**
     * Bound to the main looper so the debounced search runs on the UI thread.
     */
    private android.os.Handler mHandler = new android.os.Handler(Looper.getMainLooper());
    private Runnable mRunnable = null;
    /**
     * True when the filter screen returned the default selection; it only chooses the filter icon.
     */
    private boolean noFilters = false;
    RelativeLayout mStub = null;

    private RelativeLayout mDateFilterPanel = null;
    private DateFilterDialog mDateFilterDialog = null;
    /**
     * Kept in a field because the panel's click listener is removed while an explicit period is
     * shown and must be attached again when the period is cleared.
     */
    private View.OnClickListener mDateFilterPanelClickListener = null;

    /**
     * Resets the search state and the offset but sends no request; every caller reloads by itself
     * afterwards.
     */
    private void showButtons() {
        mSearchString = null;
        mLoaded = 0;
        mSearchField.setVisibility(View.GONE);
        mAppBarButtons.setVisibility(View.VISIBLE);
    }

    /**
     * Passing null to setHomeAsUpIndicator restores the theme's default up indicator in place of
     * the close icon while search is open.
     */
    private void showSearchField() {
        mAppBarButtons.setVisibility(View.GONE);
        mSearchField.setVisibility(View.VISIBLE);
        getSupportActionBar().setHomeAsUpIndicator(null);
        mSearchField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchField, 0);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_operatoins_hisoty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //create activity toolbar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.activity_opertions_history_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        // Read a second time further down, just before it is appended to mAccounts.
        mAccountId = getIntent().getIntExtra("account_id", -1);
        mBalance = getIntent().getDoubleExtra("balance", -1);


        AppAnalyticsHelper.setAccountId(mAccountId);
        AppAnalyticsHelper.setUserAccountBalance(mBalance);
        AppAnalyticsHelper.reportYandexMetricaEvent("screen_view",
                AppAnalyticsHelper.OPERAT_HISTORY_SCR_LOADED_EP);


        mStub = (RelativeLayout) findViewById(R.id.activity_operations_history_stub);

        mSearchField = (ClearableAutoCompleteTextView) findViewById(R.id.activity_operations_history_search_filed);
        // mutate() gives this view its own copy of the background drawable, so the gray tint does
        // not spread to other views that share the same drawable.
        mSearchField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_gray_line), PorterDuff.Mode.SRC_ATOP);
        mAppBarButtons = (LinearLayout) findViewById(R.id.activity_opertions_history_appbar_buttons);

        mFilterButton = (ImageView) findViewById(R.id.activity_opertions_history_filter);
        // Sends the current filter, period and search state to FilterActivity; the request code 0
        // used here is the one onActivityResult checks.
        mFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OperationsHistoryActivity.this, FilterActivity.class);
                i.putExtra("account_id", mAccountId);
                i.putExtra("mAccounts", mAccounts);
                i.putExtra("mOperations", mOperations);
                i.putExtra("mBeginPeriod", mBeginPeriod);
                i.putExtra("mEndPeriod", mEndPeriod);
                i.putExtra("mSearchString", mSearchString);
                i.putExtra("mLoaded", mLoaded);

                startActivityForResult(i, 0, null);
                overridePendingTransition(R.anim.anumation_slide_in_up, R.anim.animation_slide_out_up);
            }
        });

        mSearchButton = (ImageView) findViewById(R.id.activity_opertions_history_search);
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchField();
            }
        });

        // The search key only hides the keyboard, because the query was already sent by the
        // debounced runnable. Returning true consumes the action.
        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchField.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // Runs a first-page search with whatever text the field holds when it fires.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mSearchString = mSearchField.getText().toString();
                mLoaded = 0;
                mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
            }
        };

        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit removes the pending run and schedules a new one 600 ms
                // later. For example, three letters typed 200 ms apart send a single request, 600
                // ms after the last letter.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 600);
            }
        });

        mDateFilterPanel = (RelativeLayout) findViewById(R.id.activity_opertions_history_date_period);
        mAlltimeLabel = (TextView) findViewById(R.id.activity_opertions_history_date_period_label);
        mPeriodL = (LinearLayout) findViewById(R.id.activity_opertions_history_date_period_l);

        // Three outcomes. Two dates set an explicit period and reload. Null dates return to "all
        // time" and reload. "Another period" shows the start and end fields so the user can pick
        // the dates by hand.
        mDateFilterDialog = new DateFilterDialog(this, new DateFilterDialog.DateFilterDialogCallback() {
            @Override
            public void onPeriodSelected(Date dateBegin, Date dateEnd) {
                if (dateBegin != null && dateEnd != null) {
                    // While a period is shown, the panel stops opening the dialog; the close
                    // button or the null branch attaches the listener again.
                    mDateFilterPanel.setOnClickListener(null);
                    // The yyyy-MM-dd form is what the request sends; the dd MMMM yyyy form is only
                    // shown on screen.
                    mBeginPeriod = DateTimeHelper.DateToString(dateBegin, "yyyy-MM-dd");
                    mPeriodBegin.setText(DateTimeHelper.DateToString(dateBegin, "dd MMMM yyyy"));
                    mEndPeriod = DateTimeHelper.DateToString(dateEnd, "yyyy-MM-dd");
                    mPeriodEnd.setText(DateTimeHelper.DateToString(dateEnd, "dd MMMM yyyy"));
                    mAlltimeLabel.setVisibility(View.GONE);
                    mPeriodL.setVisibility(View.VISIBLE);

                    mProgress.show();
                    mLoaded = 0;
                    mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
                } else {
                    mDateFilterPanel.setOnClickListener(mDateFilterPanelClickListener);
                    mPeriodL.setVisibility(View.GONE);
                    mBeginPeriod = "";
                    mEndPeriod = "";
                    mAlltimeLabel.setVisibility(View.VISIBLE);
                    mPeriodBegin.setText(mBeginPeriod);
                    mPeriodEnd.setText(mEndPeriod);

                    mProgress.show();
                    mLoaded = 0;
                    mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
                }
            }

            @Override
            public void onAnotherPeriodSelected() {
                // Both bounds are cleared and the date fields are shown empty, so this reload has
                // no date bound until the user picks dates through the pickers.
                mDateFilterPanel.setOnClickListener(null);
                mBeginPeriod = "";
                mEndPeriod = "";
                mAlltimeLabel.setVisibility(View.GONE);
                mPeriodL.setVisibility(View.VISIBLE);

                mProgress.show();
                mLoaded = 0;
                mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
            }
        });

        mPeriodButton = (ImageView) findViewById(R.id.activity_opertions_history_date_period_button);
        mDateFilterPanelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateFilterDialog.show();
            }
        };
        mDateFilterPanel.setOnClickListener(mDateFilterPanelClickListener);
        mClosePeriodButton = (ImageView) findViewById(R.id.activity_opertions_history_date_period_close);
        // Restores the "all time" state the same way as the null-date branch of the dialog
        // callback, then reloads from the first page.
        mClosePeriodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDateFilterPanel.setOnClickListener(mDateFilterPanelClickListener);
                mPeriodL.setVisibility(View.GONE);
                mBeginPeriod = "";
                mEndPeriod = "";
                mAlltimeLabel.setVisibility(View.VISIBLE);
                mPeriodBegin.setText(mBeginPeriod);
                mPeriodEnd.setText(mEndPeriod);

                mProgress.show();
                mLoaded = 0;
                mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
            }
        });

        // Month names are formatted in the device's default locale.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        Calendar newCalendar = Calendar.getInstance();
        // Both pickers open on today's date, taken once when the activity is created.
        mStartDialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newdate = Calendar.getInstance();
                // Calendar.set keeps the current time of day and takes the 0-based month exactly
                // as DatePicker delivers it.
                newdate.set(year, monthOfYear, dayOfMonth);
                mPeriodBegin.setText(dateFormat.format(newdate.getTime()));
                mBeginPeriod = DateTimeHelper.DateToString(newdate.getTime(), "yyyy-MM-dd");
                // The start picker reloads only when an end date already exists, while the end
                // picker always reloads. For example, picking the end first sends a request with
                // an empty begin, and picking the start afterwards sends a request with both
                // bounds.
                if (!"".equals(mEndPeriod)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mPeriodBegin.getWindowToken(), 0);
                    mProgress.show();
                    mLoaded = 0;
                    mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
                }
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        mEndDialog = new DatePickerDialog(this, R.style.datepicker, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newdate = Calendar.getInstance();
                newdate.set(year, monthOfYear, dayOfMonth);
                mPeriodEnd.setText(dateFormat.format(newdate.getTime()));
                mEndPeriod = DateTimeHelper.DateToString(newdate.getTime(), "yyyy-MM-dd");

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mPeriodEnd.getWindowToken(), 0);

                mProgress.show();
                mLoaded = 0;
                mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        mPeriodBegin = (TextView) findViewById(R.id.activity_opertions_history_date_period_start);
        mPeriodBegin.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_gray_line), PorterDuff.Mode.SRC_ATOP);
        // Opens the picker on ACTION_UP and returns false, so the view's normal touch handling
        // still runs.
        mPeriodBegin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    mStartDialog.show();
                }
                return false;
            }
        });

        mPeriodEnd = (TextView) findViewById(R.id.activity_opertions_history_date_period_end);
        mPeriodEnd.getBackground().mutate().setColorFilter(getResources().getColor(R.color.color_gray_line), PorterDuff.Mode.SRC_ATOP);
        mPeriodEnd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    mEndDialog.show();
                }
                return false;
            }
        });

        mAccountId = getIntent().getIntExtra("account_id", -1);
        // mAccounts starts as "", so an account id of 42 makes it "42". onActivityResult compares
        // the returned selection with this default.
        mAccounts = mAccounts + mAccountId;

        //progress dilaog
        mProgress = DialogHelper.createProgressDilaog(this, new Runnable() {
            @Override
            public void run() {
                mModel.cancel(LoaderHelper.GET_OPERATIONS_LOADER_ID);
            }
        });

        //create list
        mList = (ListView) findViewById(R.id.activity_operations_history_list);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(view, position);
            }
        });

        //set progress view - footer shown while the next page loads
        LayoutInflater systemService = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once and reused as the list footer: it is added while a page is loading and
        // removed in both onSuccess and onException.
        mProgressView = getLayoutInflater().inflate(R.layout.listitem_wait, null);

        //implement scroll with WaitView
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with a 20-row cursor, first visible row 14 and 6 rows visible, lastItem
                // is 20, which reaches mCursorCount. If mLoaded is 20 and mTotal is 55 and nothing
                // is loading, the next page is requested with offset 20.
                int lastItem = firstVisibleItem + visibleItemCount;
                if (mCursorCount > 0 && lastItem >= mCursorCount && mLoaded < mTotal && !mLoading) {
                    mList.addFooterView(mProgressView);
                    mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
                    mLoading = true;
                }
            }
        });

        //create and store callback for response from server
        mCallback = new AbstractModelCallback<GetOperationsResponseWrapper>() {

            @Override
            public void onSuccess(GetOperationsResponseWrapper data) {
                mProgress.hide();
                mLoading = false;
                mList.removeFooterView(mProgressView);
                // The loaded count from the response becomes the offset for the next page request.
                mLoaded = data.loaded;
                mTotal = data.total;
                // A null cursor changes nothing on screen; only the counters above are updated.
                if (data.cursor != null) {
                    if (data.cursor.getCount() > 0) {
                        // Each response cursor replaces the previous one, so mCursorCount is the
                        // size of the latest cursor.
                        mCursor = data.cursor;
                        mCursorCount = mCursor.getCount();

                        if (mAdapter == null) {
                            mAdapter = new OperationHistoryAdapterCumulative(OperationsHistoryActivity.this, data.cursor, false, listItems);
                            mList.setAdapter(mAdapter);
                        } else {
                            // Positions in listItems point at rows of the old cursor, so they are
                            // dropped here. Every reload or new page therefore collapses all
                            // expanded rows.
                            listItems.clear();
                            mAdapter.changeCursor(data.cursor);
                            mAdapter.notifyDataSetChanged();
                        }
                        mList.setVisibility(View.VISIBLE);
                        mStub.setVisibility(View.GONE);
                    } else {

                        // A response with zero rows hides the list and shows the stub with a fixed
                        // message.
                        TextView stubTextView = (TextView) findViewById(R.id.activity_operations_history_stub_text);
                        stubTextView.setText("Применены фильтры. Показано 0 операций");

                        mList.setVisibility(View.GONE);
                        mStub.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                // The current list stays on screen; only the loading state is cleared, so a later
                // scroll can request the page again.
                mLoading = false;
                mProgress.hide();
                mList.removeFooterView(mProgressView);
            }

            @Override
            public void onCancel() {
            }
        };

        //load data
        if (isConnected()) {
            mProgress.show();
            mModel.getOperations(String.valueOf(mAccountId), "", "", "", mSearchString, mLoaded, mCallback);
        } else {
            Toast.makeText(this, "Для продолжения необходимо интернет соединение", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home works like the back key: it closes an open search and reloads, and otherwise closes
        // the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mSearchField.getVisibility() == View.VISIBLE) {
                    mSearchField.setText("");
                    mSearchString = null;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchField.getWindowToken(), 0);
                    showButtons();
                    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
                    mLoaded = 0;
                    mProgress.show();
                    mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
                } else {
                    finish();
                    overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
                }
                break;
        }

        // super is called even after home has been handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Dismissed on pause so the dialog does not outlive the paused window.
        if (mProgress != null) {
            mProgress.dismiss();
        }
        super.onPause();
    }

    /**
     * Does nothing when the position has no recorded item or the item has no holder. Otherwise it
     * points the holder at the clicked row view and flips that row between its collapsed and
     * expanded heights.
     */
    private void toggle(View view, int position) {

        OperationHistoryListItem listItem = listItems.get(position);

        if (listItem != null && listItem.getHolder() != null) {

            listItem.getHolder().lWrapper = (LinearLayout) view;

            int fromHeight = 0;
            int toHeight = 0;

            if (listItem.isOpen()) {
                fromHeight = listItem.getExpandedHeight();
                toHeight = listItem.getCollapsedHeight();
            } else {
                fromHeight = listItem.getCollapsedHeight();
                toHeight = listItem.getExpandedHeight();
                if (accordion)
                    closeAll();
            }
            toggleAnimation(listItem, position, fromHeight, toHeight, true);
        }
    }

    /**
     * The position counter follows the HashMap's iteration order, not its keys. It is harmless
     * here because toggleAnimation is called with goToItem false, so the position is never used.
     */
    private void closeAll() {
        int position = 0;
        for (OperationHistoryListItem listItem : listItems.values()) {
            if (listItem.isOpen()) {
                toggleAnimation(listItem, position, listItem.getExpandedHeight(), listItem.getCollapsedHeight(), false);
            }
            position++;
        }
    }

    /**
     * Flips the open flag, stores the target height and the background color on the item, then
     * notifies the adapter so the row is drawn again from that state.
     */
    private void toggleAnimation(final OperationHistoryListItem listItem, final int position, final int fromHeight, final int toHeight, boolean goToItem) {
        listItem.setOpen(!listItem.isOpen());
        listItem.setCurrentHeight(toHeight);
        listItem.setBackgroundColor(listItem.isOpen() ? Color.parseColor("#f4f4f4") : Color.WHITE);
        mAdapter.notifyDataSetChanged();
        if (goToItem) {
            goToItem(position);
        }
    }

    /**
     * Posted so that the scroll runs after the layout pass caused by notifyDataSetChanged. If
     * smooth scrolling throws, setSelection jumps to the row without animation.
     */
    private void goToItem(final int position) {
        mList.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mList.smoothScrollToPosition(position);
                } catch (Exception ex) {
                    mList.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            mAccounts = data.getStringExtra("accounts");
            mOperations = data.getStringExtra("operations");
            // Example: with account id 42, a returned accounts value of "42" or null together with
            // null operations counts as no filters and shows the plain icon.
            noFilters = (mAccounts == null || mAccounts.equals(String.valueOf(mAccountId))) && mOperations == null;
            if(noFilters){
                mFilterButton.setImageResource(R.drawable.filter_icon);
            }
            else{
                mFilterButton.setImageResource(R.drawable.yellow_filter_icon);
            }


            // Null operations become "" only after the noFilters check, so that check still sees
            // the null.
            if (mOperations == null) {
                mOperations = "";
            }
            mLoaded = 0;
            mProgress.show();
            mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Build.VERSION.SDK is parsed from its string form. Only the first press of the back key,
        // with no repeats, goes to onBackPressed.
        if (Integer.parseInt(Build.VERSION.SDK) > 5
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {

            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With search open, back clears the search, restores the buttons and close icon, and reloads
     * the first page. Otherwise it finishes with the slide-down animation.
     */
    @Override
    public void onBackPressed() {
        if (mSearchField.getVisibility() == View.VISIBLE) {
            // setText also fires the TextWatcher, which schedules the debounced search runnable
            // 600 ms later.
            mSearchField.setText("");
            mSearchString = null;
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchField.getWindowToken(), 0);
            showButtons();
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            mLoaded = 0;
            mProgress.show();
            mModel.getOperations(mAccounts, mOperations, mBeginPeriod, mEndPeriod, mSearchString, mLoaded, mCallback);
        } else {
            finish();
            overridePendingTransition(R.anim.animation_slide_in_down, R.anim.animation_slide_out_down);
        }
    }

}
